/*
 * Drives one ad request from configuration, through the subclass's network call, to listener
 * callbacks and analytics events, with an optional main-thread timeout. Callers set the config,
 * slot and waterfall through the chained setters and then call load. load checks canRequest and
 * the unit id, runs prepareLoad, arms the timer and posts startRequest to the main thread;
 * startRequest creates the controller and calls the subclass's requestAd. Subclasses report
 * outcomes back through onAdLoaded2, handleFailure, handleShown, handleClosed, handleClick and
 * onRewardEarned, and each of these sends a report event, logs and forwards to the listener. The
 * loader is itself the Runnable posted as the timeout, and the timedOut flag that run sets decides
 * whether a late ad is cached and whether a later failure still reaches the listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cylevio.core.ads.Style;

public abstract class AdLoader2 implements AdEventMarker, Runnable {
    /**
     * 广告配置
     */
    AdConfig2 adConfig;

    /**
     * 媒介ID
     */
    int mediationId;

    /**
     * 广告实例
     */
    com.cylevio.core.ads.AdController adInstance;

    /**
     * 上下文
     */
    AdSlot adContext;

    /**
     * 广告形式
     */
    Style adStyle;

    /**
     * 广告事件处理
     */
    com.cylevio.core.ads.AdRewardListener adListener;

    /**
     * 广告位标识
     */
    String unitId;

    /**
     * 广告追加参数
     */
    AdWaterfall callback;

    /**
     * 广告加载超时时长
     */
    long timeoutMillis;

    /**
     * 是否已超时
     */
    boolean timedOut = false;

    /**
     * 超时计时器
     */
    Handler timeoutHandler;

    /**
     * 广告加载开始时间
     */
    long loadStartTime;

    /**
     * The timeout comes from the slot's StyleConfig for this ad style, not from adConfig; a value
     * of zero or less makes load skip the timer.
     */
    protected long getTimeout() {
        return getAdConfig().getTimeout(adStyle);
    }

    public Context getContext() {
        return adContext.getContext();
    }

    /**
     * Prefers the activity the slot holds, then falls back to its context when that context is an
     * Activity, and otherwise returns null, so callers must handle null.
     */
    public Activity getActivity() {
        if (adContext.getActivity() != null) {
            return adContext.getActivity();
        } else if (adContext.getContext() instanceof Activity) {
            return (Activity) adContext.getContext();
        }

        return null;
    }

    public AdLoader2 setAdListener(com.cylevio.core.ads.AdRewardListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AdLoader2 setAdContext(AdSlot adContext) {
        this.adContext = adContext;
        return this;
    }

    /**
     * Must run before load, since getUnitId reads adConfig and log dereferences adStyle.
     */
    public AdLoader2 setConfig(AdConfig2 config) {
        this.adConfig = config;
        this.mediationId = config.getSource();
        this.adStyle = config.getStyle();

        return this;
    }

    public AdLoader2 setWaterfall(AdWaterfall callback) {
        this.callback = callback;
        return this;
    }

    /**
     * When canRequest refuses, the listener still gets onAdFinish with a null controller so the
     * caller does not wait. The unit id is resolved here, before prepareLoad runs.
     */
    public void load() {
        log("开始请求");
        if (!canRequest()) {
            if (adListener != null) {
                adListener.onAdFinish(null);
            }
            return;
        }

        unitId = getUnitId();
        if (!isUnitIdValid()) {
            return;
        }
        runIfValid(() -> {
            // The timer is armed before startRequest is posted, so time spent queued on the main
            // thread counts toward the timeout. When no timer is armed, loadStartTime keeps its
            // old value, which is 0 on a first load, and elapsedSinceStart then reports 0.
            timeoutMillis = getTimeout();
            if (timeoutMillis > 0) {
                log("开始计时:" + timeoutMillis);
                timedOut = false;
                loadStartTime = System.currentTimeMillis();
                // A handler on the main looper makes run execute on the main thread. For a timeout
                // of 5000, run fires after 5000 ms unless cancelTimeout removes it first.
                timeoutHandler = new Handler(Looper.getMainLooper());
                timeoutHandler.postDelayed(this, timeoutMillis);
            } else {
                log("不计时");
            }

            runOnMainThread(this::startRequest);
        });
    }

    /**
     * A null or empty unit id ends the request with onAdFinish(null), and no request event is
     * reported.
     */
    protected boolean isUnitIdValid() {
        if (TextUtils.isEmpty(this.unitId)) {
            log("unitId is null");
            if (adListener != null) {
                adListener.onAdFinish(null);
            }
            return false;
        }
        return true;
    }

    /**
     * The controller is created before requestAd so that subclass callbacks and the report
     * helpers, which read timings from adInstance, find it set.
     */
    void startRequest() {
        adInstance = new com.cylevio.core.ads.AdController(this);

        log("onAdRequest");

        reportRequest();

        requestAd();
    }

    /**
     * Falls back to a fresh StyleConfig when the slot has no request config.
     */
    protected StyleConfig getAdConfig() {
        StyleConfig result = adContext.getAdRequest();
        return result != null ? result : new StyleConfig();
    }

    /**
     * 上报广告展示事件
     */
    private void reportAdShow() {
        long elapsed = adInstance.getTotalElapsed();
        Event infoEvent = AdEventReporter.buildShowEvent(adContext, adStyle, unitId, getAdExtra(), elapsed);
        infoEvent.send();
    }

    /**
     * 上报广告激励事件
     */
    private void reportVideoStart() {
        long pauseElapsed = adInstance.getPauseElapsed();
        Event infoEvent = AdEventReporter.buildRewardedEvent(adContext, adStyle, unitId, pauseElapsed);
        infoEvent.send();
    }

    /**
     * 上报广告点击事件
     */
    private void reportClick() {
        long playElapsed = adInstance.getPlayElapsed();
        Event event = AdEventReporter.buildClickEvent(adContext, adStyle, unitId, getAdExtra(), playElapsed);
        event.send();
    }

    /**
     * 上报广告关闭事件
     */
    private void reportClose() {
        long stopElapsed = adInstance.getStopElapsed();
        Event infoEvent = AdEventReporter.buildAdCloseEvent(adContext, adStyle, unitId, getAdExtra(), stopElapsed);
        infoEvent.send();
    }

    /**
     * 上报客户端广告展示事件
     */
    public void reportAdRevenue() {
        long elapsed = adInstance.getTotalElapsed();
        Event event = AdEventReporter.buildClientShowEvent(adContext, adStyle, unitId, getAdExtra(), elapsed);
        event.send();
    }

    /**
     * 报告广告加载失败
     *
     * @param reason 加载失败原因
     */
    private void reportFailure(String reason) {
        // Elapsed time counts from when load armed the timer, or is 0 if loadStartTime was never
        // set.
        long views = elapsedSinceStart();
        Event event = AdEventReporter.buildRequestFailEvent(adContext, adStyle, unitId, null, views, reason);
        event.send();
    }

    /**
     * 上报广告加载成功事件
     */
    private void reportLoaded() {
        long views = elapsedSinceStart();
        Event event = AdEventReporter.buildRetryEvent(adContext, adStyle, unitId, getAdExtra(), views);
        event.send();
    }

    /**
     * 报告广告请求事件
     */
    private void reportRequest() {
        Event event = AdEventReporter.buildStyleRequestEvent(adContext, adStyle, unitId);
        event.send();
    }

    /**
     * 报告广告超时事件
     */
    private void reportAdTimeOut() {
        Event event = AdEventReporter.buildRequestOutEvent(adContext, unitId, adStyle, timeoutMillis);
        event.send();
    }


    protected abstract boolean canRequest();

    /**
     * prepareLoad always runs before the action; subclasses can override this to defer or skip the
     * action.
     */
    protected void runIfValid(Runnable action) {
        prepareLoad();
        if (null != action) {
            action.run();
        }
    }

    protected String getUnitId() {
        return adConfig.getUnitId();
    }

    protected abstract void prepareLoad();

    protected abstract void requestAd();

    /**
     * The failure event is reported and the timer cancelled even after a timeout. The listener
     * only hears of failures that arrive before the timeout, because run has already sent
     * onAdFinish(null) in that case.
     */
    void handleFailure(String reason) {
        reportFailure(reason);

        cancelTimeout();

        log("onAdFailed-reson:" + reason);

        if (timedOut) {
            //超时后不再回调失败
            return;
        }

        cancelTimeout();

        if (adListener != null) {
            adListener.onAdFinish(null);
        }

    }

    void handleClick() {
        reportClick();
        log("onAdClicked");
        notifyClicked();
    }

    void handleClosed() {
        reportClose();
        log("onAdClosed");
        notifyClosed();
    }

    void handleShown() {
        reportAdShow();
        log("onAdShowed");
        notifyShowed();
    }

    /**
     * Timeout callback posted by load. It marks the request as timed out and ends it for the
     * listener with a null controller; the underlying request keeps running, so its later result
     * still reaches onAdLoaded2 or handleFailure.
     */
    @Override
    public void run() {
        timedOut = true;

        log("已超时:" + timeoutMillis);
        if (adListener != null) {
            adListener.onAdFinish(null);
        }

        //上报广告超时事件
        reportAdTimeOut();
    }

    /**
     * The controller is bound even after a timeout, and a late ad then goes to AdCache instead of
     * the listener. On time, the timer is cancelled and the listener gets onAdFinish with the
     * controller; if the listener throws, the exception becomes a failure report followed by
     * onAdFinish(null).
     */
    void onAdLoaded2(AdBase native2) {
        reportLoaded();
        adInstance.bind(adContext, adConfig, native2, callback.getCurrentIndex());
        if (timedOut) {
            log("onAdLoaded-已超时,缓存处理");
            useCachedAd();
            return;
        }

        cancelTimeout();
        try {
            log("onAdLoaded:" + adInstance.getStyle());
            notifyFinished();
        } catch (Exception e) {
            e.printStackTrace();
            handleFailure(e.getMessage());
        }
    }

    /**
     * Subclasses may override this to handle ads that load after the timeout differently.
     */
    protected void useCachedAd() {
        AdCache.getInstance().add(adInstance);
    }

    @SuppressLint("DefaultLocale")
    protected void log(String msg) {
        // Each log line is prefixed with the mediation id, source name, style name and unit id.
        com.cylevio.core.ads.AdsLog.logInfo(String.format("[mid:%d,ad:%s,adStyle:%s,unitId:%s] ==>%s", mediationId, adStyle.getSourceName(), adStyle.getName(), unitId, msg));
    }

    /**
     * The reward event is reported before the listener is notified with the given flags.
     */
    void onRewardEarned(RewardFlags rewardFlags) {
        reportVideoStart();
        notifyRewarded(rewardFlags);
        log("onRewarded");
    }

    /**
     * Each notify helper reads adListener once into a local, so the null check and the call use
     * the same reference.
     */
    private void notifyRewarded(RewardFlags rewardFlags) {
        com.cylevio.core.ads.AdRewardListener adListener1 = adListener;
        if (adListener1 != null) {
            adListener1.onRewarded(adInstance, rewardFlags);
        }
    }

    private void notifyShowed() {
        com.cylevio.core.ads.AdRewardListener adListener1 = adListener;
        if (adListener1 != null) {
            adListener1.onAdShowed(adInstance);
        }
    }

    private void notifyClosed() {
        com.cylevio.core.ads.AdRewardListener adListener1 = adListener;
        if (adListener1 != null) {
            adListener1.onAdClosed(adInstance);
        }
    }

    private void notifyClicked() {
        com.cylevio.core.ads.AdRewardListener adListener1 = adListener;
        if (adListener1 != null) {
            adListener1.onAdClicked(adInstance);
        }
    }

    private void notifyFinished() {
        com.cylevio.core.ads.AdRewardListener adListener1 = adListener;
        if (adListener1 != null) {
            adListener1.onAdFinish(adInstance);
        }
    }

    static void runOnMainThread(Runnable runnable) {
        ThreadUtils.postToMain(runnable);
    }

    /**
     * Hands the runnable to ThreadUtils.postToWorker and returns its result.
     */
    static boolean postOnMainThread(Runnable runnable) {
        return ThreadUtils.postToWorker(runnable);
    }

    /**
     * Does nothing when no timer was armed; otherwise it removes this loader's pending timeout
     * callback.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(this);
        }
    }

    private long elapsedSinceStart() {
        return loadStartTime != 0 ? System.currentTimeMillis() - loadStartTime : 0;
    }

    /**
     * Null when no controller exists yet or the controller has no loader; otherwise the loader's
     * extra value goes into the report events.
     */
    private Object getAdExtra() {
        return adInstance != null && adInstance.getAdLoader() != null ? adInstance.getAdLoader().getExtra() : null;
    }
}

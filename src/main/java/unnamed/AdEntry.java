/*
 * Manages one ad position end to end. The constructor builds request settings, loader, listener
 * hub, cache and logger from the position config, and registers the entry for callbacks under its
 * position id. It also picks a presenter strategy from the config flags. Public calls such as
 * show, load and refresh go to the cache, the loader and the strategy. Ad callbacks from the SDK
 * side fan out to listeners, strategy and loader in a fixed order per event, so changing that
 * order changes who sees an event first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdEventListener;
import com.cylevio.core.ads.AdRewardListener;

public class AdEntry<T extends AdPresenter> implements AdRewardListener {
    private AdPresenter strategy;
    private AdLogger logger;
    private AdLoader loader;
    private AdListenerHub listeners;
    private AdRequestHelper settings;
    private CacheAdSlot cache;

    /**
     * Settings must be created first, because the logger takes them and getTimeout reads the
     * position id from them. Loader, listener hub and cache each receive this entry before
     * strategy is assigned.
     */
    AdEntry(AdPositionConfig positionConfig) {
        settings = new AdRequestHelper(positionConfig);
        loader = new AdLoader(this);
        listeners = new AdListenerHub(this);
        cache = new CacheAdSlot(this);
        logger = new AdLogger(settings);
        int position = getTimeout();
        // Registers this entry as the callback receiver for its position id, which getTimeout
        // returns.
        AdCallbackRegistry.getInstance().addListener(position, this);
        // Flags are tested in order, so a config with both reward and full set gets AdDialogAd.
        // With no flag set, the base AdPresenter is used.
        if (positionConfig.reward) {
            strategy = new AdDialogAd(this);
        } else if (positionConfig.full) {
            strategy = new RecentShowPresenter(this);
        } else if (positionConfig.banner) {
            strategy = new BannerSlot(this);
        } else {
            strategy = new AdPresenter(this);
        }
    }

    /**
     * start a request if the request settings allow it.
     */
    private void startRequest() {
        // When the show limit check fails, the request is dropped silently and no failure callback
        // is sent.
        if (!settings.checkShowLimit()) {
            return;
        }

        // Order here: reload config, log, let the strategy prepare, then start the loader.
        settings.loadConfig();
        log("startRequest");
        strategy.prepare();
        loader.load();
    }

    public boolean hasAd() {
        return cache.hasAd();
    }

    public boolean isReady() {
        return strategy.isReady();
    }

    public AdEntry withListener(AdEventListener listener) {
        return addListener(listener);
    }

    public boolean isLoading() {
        return loader.isLoading();
    }

    /**
     * try to show ad, or request one when nothing is cached.
     */
    public AdEntry show() {
        // A cached ad is not displayed here; the strategy is only marked ready.
        AdController ad = cache.getAd();
        if (ad != null) {
            strategy.setReady(true);
            LogUtils.info("AdcAPI", "已缓存");
            return this;
        }

        // While a load is in flight no second request starts; only the strategy is prepared again.
        if (isLoading()) {
            strategy.prepare();
            log("requesting,no request");
            return this;
        }
        startRequest();
        return this;
    }

    CacheAdSlot getCache() {
        return cache;
    }

    public int getMaxCount() {
        return settings.positionConfig.showTime;
    }

    public AdEntry removeListener(AdEventListener listener) {
        log("removeListener:" + listener.toString());
        listeners.removeListener(listener);
        log("移除监听器堆栈:" + AdListenerHub.getCallerTag().toString());
        return this;
    }

    public AdRequestHelper getSettings() {
        return settings;
    }

    @Override
    public void onAdClicked(AdController adController) {
        log("onAdClicked");
        // Clicks reach listeners first, then the loader, then the strategy; the close callback
        // below swaps the last two.
        listeners.notifyAdClicked(adController);
        loader.onClicked(adController);
        strategy.onClicked(adController);
    }

    @Override
    public void onAdClosed(AdController adController) {
        log("onAdClosed");
        listeners.notifyAdClosed(adController);
        strategy.onClosed(adController);
        loader.onClosed(adController);

    }

    @Override
    public void onAdFail(AdError2 adError) {
        log("onAdFail:", adError);
        listeners.notifyAdFail(adError);
        strategy.onFail(adError);
    }

    @Override
    public void onAdFinish(AdController ad) {
        // A null ad is dropped before logging, so the strategy, listeners and loader never hear
        // about it.
        if (ad == null) {
            return;
        }
        log("onAdFinish:" + ad.getStyle().toString());
        strategy.onFinish(ad);
        listeners.notifyAdFinish(ad);
        loader.onFinish(ad);
    }

    @Override
    public void onAdShowed(AdController adController) {
        log("onAdShowed:" + adController.getStyle());
        // The controller is marked closed before listeners and strategy are told it was shown.
        adController.markClosed();
        listeners.notifyAdShowed(adController);
        strategy.onShowed(adController);
    }

    @Override
    public void onRewarded(AdController adController, RewardFlags adRewarded) {
        log("onRewarded");
        // A reward may arrive with a null controller; listeners are still notified and receive
        // that null.
        if (adController != null) {
            adController.markClosed();
        }
        listeners.notifyRewarded(adController, adRewarded);
    }

    /**
     * load an ad into the cache, unless one is there or loading.
     */
    public AdEntry load() {
        // Unlike show, load never touches the strategy. It skips silently when an ad is cached, a
        // load is running or the show limit check fails.
        if (!hasAd() && !isLoading() && settings.checkShowLimit()) {
            settings.loadConfig();
            log("load");
            loader.load();
        }
        return this;
    }

    public AdLoader getLoader() {
        return loader;
    }

    void cancelLoad() {
        loader.release();
    }

    int getModuleId() {
        return settings.params.adPosition;
    }

    int getPositionId() {
        return settings.positionId;
    }

    int getEnterId() {
        return settings.params.sceneId;
    }

    public int getTimeout() {
        return settings.positionId;
    }

    public AdEntry refresh() {
        // hasAd is read after ready is cleared and before re-enabling. With an ad, the strategy
        // becomes ready again. Otherwise show runs, finds no cache, and either re-prepares an
        // ongoing load or starts a new request.
        strategy.setReady(false);
        boolean hasAd = hasAd();
        setEnabled(true);
        if (hasAd) {
            strategy.setReady(true);
        } else {
            show();
        }
        return this;
    }

    public int getRetryCount() {
        return settings.positionConfig.retryTimes;
    }

    public AdEntry addListener(AdEventListener listener) {
        log("addListener:" + listener.toString());
        listeners.addListener(listener);
        log("添加监听器堆栈:" + AdListenerHub.getCallerTag().toString());
        return this;
    }

    public AdController getCachedAd() {
        return cache.getAd();
    }

    /**
     * 查询展示状态
     */
    public boolean isShowing() {
        return strategy.isShowing();
    }

    public void destroy() {
        // The loader is released first. Then CLIENT_CANCELLED goes through onAdFail so listeners
        // and strategy receive it, and only after that is the strategy disabled.
        loader.release();
        // 通知cancel状态
        onAdFail(AdError2.CLIENT_CANCELLED);
        // 禁用
        strategy.setEnabled(false);
    }

    void log(Object... msg) {
        logger.log(msg);
    }

    private AdEntry setEnabled(boolean newValue) {
        strategy.setEnabled(newValue);
        return this;
    }

    /**
     * set context
     */
    public AdEntry setContext(Context context) {
        settings.setContext(context);
        return this;
    }

    /**
     * set activity
     */
    public AdEntry setActivity(Activity activity) {
        settings.setActivity(activity);
        return this;
    }

    public AdEntry bindView(ViewGroup parent, int index) {
        strategy.bindView(parent, index);
        return this;
    }
}

/*
 * Requests a rewarded ad for one position and relays the ad SDK's callbacks, under that position
 * id, to the shared AdCallbackRegistry. setConfig must be called before request, because request
 * reads the config first. When preloading is off and the pool has a ready ad, the request is
 * answered from the pool. Otherwise an AdSlot is built from the config and started with this
 * object as its listener, and failures are retried up to config.priority times. stopListening
 * silences all further forwarding, including retries.
 */
package unnamed;

import android.content.Context;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdRewardListener;
import com.cylevio.core.ads.AdsManager;

public class RewardedAdRequest implements AdRewardListener {
    private AdPool adCache;

    private int positionId;

    /**
     * True from the start of a network request until onAdFail or onAdFinish.
     */
    private boolean loading;

    /**
     * Counts retries already made; request never resets it, only resetRetries does.
     */
    private int retryCount;

    private AdRequestConfig config;
    /**
     * Set by each network request; every callback is ignored once it is false.
     */
    private boolean listening = false;
    private AdCallbackRegistry adListener;
    private Context context;

    public RewardedAdRequest(int moduleId) {
        positionId = moduleId;
        context = AdManager.getAppContext();
        adCache = AdManager.getInstance().getAdPool();
        adListener = AdCallbackRegistry.getInstance();
    }

    public RewardedAdRequest resetRetries() {
        retryCount = 0;
        return this;
    }

    public boolean request() {
        // A disabled config is reported as a failure through the registry, not only through the
        // return value.
        if (!config.autoPlay) {
            adListener.notifyAdFailed(positionId, AdError2.fromMessage("positionId cfg or ab adSwitch is off"));
            return false;
        }
        if (!config.preload) {
            // 非预加载
            AdController rewardAd = adCache.getAvailable(positionId);
            if (rewardAd != null) {
                // 缓存池中存在对应广告
                rewardAd.setPaused(true);
                adListener.notifyAdFinished(positionId, rewardAd);
                return true;
            }
        }
        loading = true;
        listening = true;

        AdSlot slot = AdsManager.initialize(context).createAdRequest();
        slot.setRetries(config.sceneId);
        slot.setFlags(config.requestId);
        slot.setAdCount(config.adPosition);
        slot.setDelay(config.retryTimes);
        slot.setInterval(config.configureId);
        slot.setActivity(config.activity);
        slot.addStyles(config.styles);
        // The configured activity is preferred as the request context; the application context is
        // used when it is null.
        Context context2 = config.activity;
        if (context2 == null) {
            context2 = context;
        }
        slot.setContext(context2);
        slot.setCallback(config.sortComparator);
        slot.setAdRequest(config.adListener);
        slot.setListener(this);
        slot.build().start();
        LogUtils.debug("AdcAPI", "请求器 :开始请求" + "moduleId:" + config.adPosition);
        // False means the outcome arrives later through the callbacks; true is returned only for
        // an ad taken from the pool.
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onAdClicked(AdController ad) {
        if (listening) {
            adListener.notifyAdClicked(positionId, ad);
        }
    }

    @Override
    public void onAdClosed(AdController ad) {
        if (listening) {
            adListener.notifyAdClosed(positionId, ad);
        }
    }

    @Override
    public void onAdFail(AdError2 error) {
        loading = false;
        if (!listening) {
            return;
        }
        // Example with priority 2: the first failure retries as retryCount goes 0 to 1, the second
        // retries as it goes 1 to 2, and the third reports the error. So priority is the number of
        // retries allowed.
        if (config.priority > retryCount) {
            LogUtils.debug("AdcAPI", "请求器：需要重试" + retryCount++);
            // The retry goes through request again, so it may be answered from the pool or
            // rejected if autoPlay is off.
            request();
        } else {
            LogUtils.debug("AdcAPI", "请求器：请求失败");
            adListener.notifyAdFailed(positionId, error);
        }
    }

    @Override
    public void onAdFinish(AdController ad) {
        loading = false;
        if (listening) {
            LogUtils.debug("AdcAPI", "请求器：请求成功");
            adListener.notifyAdFinished(positionId, ad);
        }
    }

    @Override
    public void onAdShowed(AdController ad) {
        if (listening) {
            adListener.notifyAdShowed(positionId, ad);
        }
    }

    @Override
    public void onRewarded(AdController ad, RewardFlags flags) {
        if (listening) {
            adListener.notifyRewarded(positionId, ad, flags);
        }
    }

    public RewardedAdRequest setConfig(AdRequestConfig config) {
        this.config = config;
        return this;
    }

    public void stopListening() {
        listening = false;
    }
}

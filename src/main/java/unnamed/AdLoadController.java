/*
 * Runs one ad load for a slot. start checks that the SDK is enabled, that a context exists, that
 * the BuildCompat.SDK_INT flag holds and that the network is up, then runs an AdLoadTask that
 * answers through onLoaded or onError. onLoaded first looks for a matching ad in AdCache;
 * otherwise it walks the AdWaterfall, asking one adapter at a time to load with this controller as
 * its listener. Results, clicks, closes, shows and rewards go to whatever listener the slot holds
 * at that moment, and load outcomes are reported through AdEventReporter.
 */
package unnamed;

import com.cylevio.base.tools.BuildCompat;
import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.core.ads.AdAvailability;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdEventListener;
import com.cylevio.core.ads.AdRewardListener;
import com.cylevio.core.ads.AdsLog;
import com.cylevio.core.ads.AdsManager;

public class AdLoadController implements AdCallback2, AdRewardListener {
    private AdWaterfall loader;
    private AdSlot slot;
    private AdRequest2 pendingRequest;

    AdLoadController(AdSlot slot) {
        this.slot = slot;
    }

    public void start() {
        // The waterfall is created before any check, so every failure report below has a non-null
        // loader to pass.
        loader = new AdWaterfall(slot);
        if (!AdsManager.getInstance().isEnabled()) {
            notifyFail(AdError2.SDK_NOT_ENABLED);
            AdsLog.logInfo("Fail:" + AdError2.SDK_NOT_ENABLED);
            AdEventReporter.reportLoadFail(slot,loader, AdError2.SDK_NOT_ENABLED);
            return;
        }

        if (slot.getContext() == null) {
            AdError2 error = AdError2.fromMessage("Context is null");
            notifyFail(error);
            AdEventReporter.reportLoadFail(slot, loader,error);
            AdsLog.logInfo("Fail:" + AdError2.SDK_NOT_ENABLED);
            return;
        }

        if (!BuildCompat.SDK_INT) {
            AdError2 error = AdError2.fromMessage("SDK_INT < 9,no supper");
            notifyFail(error);
            AdEventReporter.reportLoadFail(slot, loader,error);
            AdsLog.logInfo("Fail:" + AdError2.SDK_NOT_ENABLED);
            return;
        }

        if (!NetworkInfo.isNetworkAvailable(slot.getContext())) {
            AdError2 error = AdError2.fromMessage("network is on ok");
            notifyFail(error);
            AdEventReporter.reportLoadFail(slot, loader,error);
            AdsLog.logInfo("Fail:" + AdError2.SDK_NOT_ENABLED);
            return;
        }

        // The config arrives through onLoaded or onError on this controller.
        AdLoadTask task = new AdLoadTask();
        task.setListener(this);
        task.execute(slot);
    }

    @Override
    public void onLoaded(AdRequest2 request) {
        // sortAds runs before the request is stored, so the cache search and setAdOrder both read
        // the request as it is after that call.
        request.sortAds(slot.getCallback());
        pendingRequest = request;
        // When a usable cached ad is found, it is delivered through onAdFinish and this method
        // returns before the waterfall order is set.
        if (tryLoadCached()) {
            return;
        }
        loader.setAdOrder(request);
        requestAd();
    }

    private void requestAd() {
        AdAvailability availability = slot.getAdFormat();
        // A null availability lets the load go on; only an availability whose isAvailable() is
        // true stops it with AVOID.
        if (availability != null && availability.isAvailable()) {
            notifyFail(AdError2.AVOID);
            AdEventReporter.reportLoadFail(slot, loader,AdError2.AVOID);
            return;
        }

        int slotId = slot.getModuleId();
        // A null from nextAdapter means the order is used up; the cache is then searched once more
        // before ADORDER_FULLY_USED is reported.
        AdLoader2 adLoader = loader.nextAdapter();
        if (adLoader == null) {
            if (tryLoadCached()) {

                return;
            }
            notifyFail(AdError2.ADORDER_FULLY_USED);
            AdEventReporter.reportLoadFail(slot, loader,AdError2.ADORDER_FULLY_USED);
            AdsLog.logInfo(
                    "AdsAPI",
                    "[mId:" + slotId, "]:", AdError2.ADORDER_FULLY_USED.toString(), ")");
            return;
        }

        // Context and listener are attached before load() so the adapter's results come back to
        // onAdFinish or onAdFail here.
        adLoader.setAdContext(slot);
        adLoader.setAdListener(this);
        //启动广告加载
        adLoader.load();
    }

    /**
     * Returns true only when a cached ad has a loader. That loader is re-pointed at this
     * controller and slot so its later click, close and reward callbacks reach this slot's
     * listener. An ad whose getListener() is null has already been removed from the cache by
     * findCachedAd and is not put back.
     */
    private boolean tryLoadCached() {
        AdController ad = findCachedAd(pendingRequest);
        if (ad != null) {
            AdLoader2 loadedAd = ad.getListener();
            if (loadedAd != null) {
                loadedAd.setAdListener(this);
                loadedAd.setAdContext(slot);
                AdsLog.logInfo(
                        "AdsAPI",
                        "[mId:"  + slot.getModuleId(),
                        "]:超时缓存中找到缓存-",ad.getStyle().getName());
                onAdFinish(ad);
                return true;
            }
        }
        return false;
    }

    /**
     * Calls evictAll first, then checks the request's configs in list order by style and unit id.
     * It returns the first hit and removes it so it is not handed out again; an empty list or no
     * hit gives null.
     */
    private AdController findCachedAd(AdRequest2 request) {
        AdCache adCache = AdCache.getInstance();
        adCache.evictAll();
        for (AdConfig2 config : request.getAds()) {
            AdController ad = adCache.find(config.getStyle(),
                    config.getUnitId());
            if (ad != null) {
                adCache.remove(ad);
                return ad;
            }
        }
        return null;
    }

    @Override
    public void onError(AdError2 error) {
        AdEventReporter.reportLoadFail(slot, loader,error);
        notifyFail(error);
    }

    /**
     * A null or invalid ad moves on to the next adapter. Example with order [A, B]: A finishes
     * invalid, so requestAd loads B; B finishes invalid, nextAdapter returns null, and with
     * nothing cached ADORDER_FULLY_USED is sent.
     */
    @Override
    public void onAdFinish(AdController ad) {
        if(ad!=null&&!ad.isAdInvalid()){
            notifyFinish(ad);
            AdEventReporter.reportLoadSuccess(slot, loader,ad);
            return;
        }
        requestAd();
    }

    /**
     * An adapter failure ends this load; unlike an invalid result, it does not move on to the next
     * adapter.
     */
    @Override
    public void onAdFail(AdError2 error) {
        notifyFail(error);
        AdEventReporter.reportLoadFail(slot, loader,error);
        AdsLog.logInfo(
                "[mId:" + slot.getModuleId(), "], statusCode:" + error.getCode(), ",detail:" +  error.toString() + ")");
    }

    @Override
    public void onAdClicked(AdController ad) {
        notifyClicked(ad);
    }

    @Override
    public  void onAdClosed(AdController ad) {
        notifyClosed(ad);
    }

    @Override
    public void onAdShowed(AdController ad) {
        dispatchShowed(ad);
    }

    @Override
    public void onRewarded(AdController id,RewardFlags flags) {
        notifyRewarded(id,flags);
    }

    /**
     * Each notify and dispatch method reads slot.getListener() at call time and does nothing when
     * it is null.
     */
    private void dispatchShowed(AdController ad) {
        AdEventListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdShowed(ad);
        }
    }

    private void notifyFail(AdError2 error) {
        AdEventListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdFail(error);
        }
    }

    private void notifyFinish(AdController ad) {
        AdEventListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdFinish(ad);
        }
    }

    private void notifyClicked(AdController ad) {
        AdEventListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdClicked(ad);
        }
    }

    private void notifyClosed(AdController ad) {
        AdEventListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdClosed(ad);
        }
    }

    private void notifyRewarded(AdController id,RewardFlags flags) {
        AdEventListener lifecycleListener= slot.getListener();
        // Rewards reach only listeners that also implement AdRewardListener; others never see
        // them.
        if(lifecycleListener instanceof AdRewardListener){
            ((AdRewardListener)lifecycleListener).onRewarded(id,flags);
        }
    }
}

package unnamed;

import com.cylevio.base.tools.BuildCompat;
import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.core.ads.AdError;
import com.cylevio.core.ads.AdListener;
import com.cylevio.core.ads.AdLoadGuard;
import com.cylevio.core.ads.AdLog;
import com.cylevio.core.ads.AdsManager;
import com.cylevio.core.ads.LoadedAd;
import com.cylevio.core.ads.RewardedAdListener;

/**
 * Drives one load for a slot: checks preconditions, fetches the config, serves a cached ad if one
 * matches, else tries loaders from the queue one at a time, and forwards ad events to the slot's
 * listener.
 */
public class AdLoadController implements AdCallback2, RewardedAdListener {
    private AdLoaderQueue loader;
    private AdSlot slot;
    private AdRequest2 pendingRequest;

    AdLoadController(AdSlot slot) {
        this.slot = slot;
    }

    public void start() {
        // Created before the checks so every failure report below has a loader queue to pass
        // along.
        loader = new AdLoaderQueue(slot);
        // Each failed check reports once and returns, so the listener gets exactly one failure and
        // no task starts.
        if (!AdsManager.getInstance().isEnabled()) {
            notifyFail(AdError.DISABLED);
            AdLog.log("Fail:" + AdError.DISABLED);
            AdEventReporter.reportLoadFail(slot,loader, AdError.DISABLED);
            return;
        }

        if (slot.getContext() == null) {
            AdError error = AdError.fromMessage("Context is null");
            notifyFail(error);
            AdEventReporter.reportLoadFail(slot, loader,error);
            AdLog.log("Fail:" + AdError.DISABLED);
            return;
        }

        if (!BuildCompat.SDK_INT) {
            AdError error = AdError.fromMessage("SDK_INT < 9,no supper");
            notifyFail(error);
            AdEventReporter.reportLoadFail(slot, loader,error);
            AdLog.log("Fail:" + AdError.DISABLED);
            return;
        }

        if (!NetworkInfo.isNetworkAvailable(slot.getContext())) {
            AdError error = AdError.fromMessage("network is on ok");
            notifyFail(error);
            AdEventReporter.reportLoadFail(slot, loader,error);
            AdLog.log("Fail:" + AdError.DISABLED);
            return;
        }

        // The config arrives through onConfigLoaded or onConfigFailed on this controller.
        AdLoadTask task = new AdLoadTask();
        task.setCallback(this);
        task.execute(slot);
    }

    @Override
    public void onConfigLoaded(AdRequest2 request) {
        // Slot params are applied before the request is stored, so the cache lookup and the
        // loaders both see them.
        request.applyParams(slot.getParams());
        pendingRequest = request;
        // A cached ad wins over a network load; the loader queue is only given the request when
        // nothing cached matches.
        if (tryLoadCached()) {
            return;
        }
        loader.setRequest(request);
        requestAd();
    }

    private void requestAd() {
        AdLoadGuard availability = slot.getLoadGuard();
        // A blocked guard stops the load before any loader is taken from the queue.
        if (availability != null && availability.isBlocked()) {
            notifyFail(AdError.BLOCKED);
            AdEventReporter.reportLoadFail(slot, loader,AdError.BLOCKED);
            return;
        }

        int slotId = slot.getId();
        AdLoader adLoader = loader.next();
        // When the queue runs dry, the cache is checked once more before giving up with NO_LOADER.
        if (adLoader == null) {
            if (tryLoadCached()) {

                return;
            }
            notifyFail(AdError.NO_LOADER);
            AdEventReporter.reportLoadFail(slot, loader,AdError.NO_LOADER);
            AdLog.logWithTag(
                    "AdsAPI",
                    "[mId:" + slotId, "]:", AdError.NO_LOADER.toString(), ")");
            return;
        }

        adLoader.setSlot(slot);
        adLoader.setListener(this);
        //启动广告加载
        adLoader.load();
    }

    /**
     * Rebinds a cached ad's loader to this slot and controller so its later click, close and
     * reward events reach this slot's listener.
     */
    private boolean tryLoadCached() {
        LoadedAd ad = findCachedAd(pendingRequest);
        if (ad != null) {
            AdLoader loadedAd = ad.getLoader();
            if (loadedAd != null) {
                loadedAd.setListener(this);
                loadedAd.setSlot(slot);
                AdLog.logWithTag(
                        "AdsAPI",
                        "[mId:"  + slot.getId(),
                        "]:超时缓存中找到缓存-",ad.getSource().getName());
                // Goes through onAdFinish, so an invalid cached ad falls back to requestAd like a
                // failed load.
                onAdFinish(ad);
                return true;
            }
        }
        return false;
    }

    /**
     * Invalid entries are purged first; configs are tried in request order and the first hit is
     * removed from the cache so it is handed out only once.
     */
    private LoadedAd findCachedAd(AdRequest2 request) {
        AdCache adCache = AdCache.getInstance();
        adCache.removeInvalid();
        for (AdConfig2 config : request.getConfigs()) {
            LoadedAd ad = adCache.find(config.getSourceType(),
                    config.getUnitId());
            if (ad != null) {
                adCache.remove(ad);
                return ad;
            }
        }
        return null;
    }

    @Override
    public void onConfigFailed(AdError error) {
        AdEventReporter.reportLoadFail(slot, loader,error);
        notifyFail(error);
    }

    @Override
    public void onAdFinish(LoadedAd ad) {
        // A null or invalid ad moves on to the next loader instead of reporting success.
        if(ad!=null&&!ad.isInvalid()){
            notifyFinish(ad);
            AdEventReporter.reportLoadSuccess(slot, loader,ad);
            return;
        }
        requestAd();
    }

    @Override
    public void onAdFail(AdError error) {
        notifyFail(error);
        AdEventReporter.reportLoadFail(slot, loader,error);
        AdLog.logJoined(
                "[mId:" + slot.getId(), "], statusCode:" + error.getCode(), ",detail:" +  error.toString() + ")");
    }

    @Override
    public void onAdClicked(LoadedAd ad) {
        notifyClicked(ad);
    }

    @Override
    public  void onAdClosed(LoadedAd ad) {
        notifyClosed(ad);
    }

    @Override
    public void onAdShowed(LoadedAd ad) {
        dispatchShowed(ad);
    }

    @Override
    public void onRewarded(LoadedAd id,RewardFlags flags) {
        notifyRewarded(id,flags);
    }

    private void dispatchShowed(LoadedAd ad) {
        AdListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdShowed(ad);
        }
    }

    private void notifyFail(AdError error) {
        AdListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdFail(error);
        }
    }

    private void notifyFinish(LoadedAd ad) {
        AdListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdFinish(ad);
        }
    }

    private void notifyClicked(LoadedAd ad) {
        AdListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdClicked(ad);
        }
    }

    private void notifyClosed(LoadedAd ad) {
        AdListener lifecycleListener = slot.getListener();
        if (lifecycleListener != null) {
            lifecycleListener.onAdClosed(ad);
        }
    }

    private void notifyRewarded(LoadedAd id,RewardFlags flags) {
        AdListener lifecycleListener= slot.getListener();
        // Rewards reach only listeners that also implement RewardedAdListener; others never see
        // them.
        if(lifecycleListener instanceof RewardedAdListener){
            ((RewardedAdListener)lifecycleListener).onRewarded(id,flags);
        }
    }
}

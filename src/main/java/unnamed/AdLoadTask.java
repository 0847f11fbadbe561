/*
 * Runs one ad-order load for an AdSlot on a worker thread. A cached order for the slot's module is
 * used first, and the network is asked when there is no cache or the cache is stale. Each notify
 * method clears the listener after calling it, so the listener hears at most one outcome and later
 * ones are dropped. Valid network responses are saved to AdOrderCache before notifying.
 */
package unnamed;

import android.content.Context;

import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.core.ads.AdAvailability;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdsLog;

public class AdLoadTask implements Runnable, AdRequestClient.ResultListener {
    private AdCallback2 listener;
    private AdSlot request;

    private AdOrderCache getCacheManager() {
        return AdOrderCache.getInstance();
    }

    @Override
    public void run() {
        Context context = request.getContext();
        int cacheExpireAt = request.getCacheExpire();// 可用过期时间
        int moduleId = request.getModuleId();
        AdRequest2 cache = null;
        // The cache is consulted only when the slot gives a positive expiry. If the slot's format
        // reports an ad already available, the load ends with CLIENT_CANCELLED.
        if (request.getCacheExpire() > 0) {
            cache = findCache(moduleId);
            AdAvailability availability = request.getAdFormat();
            if (availability != null && availability.isAvailable()) {
                notifyError(AdError2.CLIENT_CANCELLED);
                return;
            }
        }

        // 找到了离线数据，告知广告，直接中断
        if (cache != null && !cache.isOnline()) {
            notifyError(AdError2.ADORDER_OFFLINE);
            return;
        }
        if (cache != null) {
            AdsLog.logInfo("cache：" + cache.toString());
            // A cached order is delivered first. A stale one with network then triggers a refresh
            // whose response only updates the cache, because the listener is already cleared.
            notifySuccess(cache);
            if (!cache.isFresh(cacheExpireAt) && NetworkInfo.isNetworkAvailable(context)) {
                requestNetwork();
            }
        } else {
            if (!NetworkInfo.isNetworkAvailable(context)) {
                // 找不到缓存，且网络也不可用，直接告知给广告，中断
                notifyError(AdError2.REQUEST_FAILED);
                AdsLog.logDebug("AdsAPI", " module_id:" + moduleId + ", Network Request Error ");
                return;
            }
            requestNetwork();
        }
    }

    public AdLoadTask setListener(AdCallback2 listener) {
        this.listener = listener;
        return this;
    }

    private void requestNetwork() {
        AdRequestClient constructorAdOrder = new AdRequestClient(request.getContext());
        constructorAdOrder.setModuleId(request.getModuleId());
        constructorAdOrder.setListener(this);
        constructorAdOrder.send();
    }

    private AdRequest2 findCache(int moduleId) {
        return getCacheManager().getAdOrder(moduleId);
    }

    /**
     * Stores the slot before posting, since run() reads it on the worker thread.
     */
    public void execute(AdSlot request) {
        this.request = request;
        ThreadUtils.postToWorker(this);
    }

    @Override
    public void onResult(AdRequest2 response, String json) {
        // A null response counts as malformed data, and the empty check that follows means only
        // orders with content are cached.
        if (response == null) {
            notifyError(AdError2.ADORDER_DATA_ERROR);
            AdsLog.logDebug("AdsAPI", "onNetFinish:" + AdError2.ADORDER_DATA_ERROR);
            return;
        }
        if (response.isEmpty()) {
            notifyError(AdError2.ADORDER_EMPTY);
            AdsLog.logDebug("AdsAPI", "onNetFinish:" + AdError2.ADORDER_EMPTY);
            return;
        }
        getCacheManager().saveAdOrder(response);// 有效数据进行缓存
        notifySuccess(response);
    }

    private void notifyError(AdError2 error) {
        if (listener == null) return;

        listener.onError(error);
        listener = null;
    }

    private void notifySuccess(AdRequest2 response) {
        if (listener == null) return;

        listener.onLoaded(response);
        listener = null;
    }
}

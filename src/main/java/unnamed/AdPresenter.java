/*
 * Shows one ad at a time into a bound container for a host AdEntry, and reports outcomes through
 * an AdCallback built from that host. The pending flag marks an open show request: prepare sets it
 * and asks for a load, onFinish then presents the loaded ad or parks it paused in the host's
 * cache, and showNow clears the flag once it renders and shows. bindView has to supply the
 * container and id before showNow renders. Errors go to the callback as scheduled loads, and
 * reportError and closeCurrent close the open request.
 */
package unnamed;

import android.view.ViewGroup;

import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;

public class AdPresenter {
    /**
     * Built from the host in the constructor; outcomes here are forwarded as scheduled calls on
     * it.
     */
    AdCallback callback;
    AdController currentAd;
    AdEntry host;
    /**
     * True while a show request waits for an ad; isReady(ad) requires it, so an ad is shown only
     * while a request is open.
     */
    boolean pending;
    ViewGroup adContainer;
    int containerId;
    /**
     * Starts true; setEnabled(false) also closes the current ad.
     */
    boolean enabled = true;
    boolean showing;

    AdPresenter(AdEntry host) {
        this.host = host;
        callback = new AdCallback(host);
    }

    public void dismiss(AdController ad) {
        callback.scheduleDismiss();
    }

    /**
     * Returns true only when an ad came back from the cache and showNow ran; each false path first
     * reports its reason through fail.
     */
    public boolean showCached() {
        AdController ad = host.getCache().evictAll();
        if (ad != null) {
            setPending(true);
            this.currentAd = ad;

            // Pending was just set, so readiness here depends on the network and isAllowed.
            if (!isReady(ad)) {
                // fail leaves pending true here, unlike reportError, which would clear it.
                fail(AdError2.fromMessage("cannot Show"));
                return false;
            } else {
                return showNow(ad);
            }
        } else {
            fail(AdError2.fromMessage("no cache"));
        }
        return false;
    }


    void attach(AdController ad) {
    }

    /**
     * A show was asked for and waits for its ad; what the position shows meanwhile goes up.
     */
    void prepare() {
        // Passes whether the host already holds an ad, then opens the request before the dialog
        // hook runs.
        callback.requestLoad(host.hasAd());
        pending = true;
        showDialog();
    }

    public void showDialog() {
    }

    /**
     * true shows the cached ad now; false stops waiting for one.
     */
    void setReady(boolean ready) {
        if (ready) {
            showCached();
        } else {
            pending = false;
        }
    }

    boolean isReady() {
        // Unlike isReady(ad), this overload ignores pending and the network and checks only the
        // enabled flag and the host.
        return enabled && host.hasAd();
    }

    /**
     * A loaded ad is shown while a show waits for it, else kept in the cache.
     */
    void onFinish(AdController ad) {
        // The load hook runs before the branch, so it sees each loaded ad whether or not it is
        // shown.
        onAdLoaded(ad);
        if (pending) {
            present(ad);
        } else {
            ad.setPaused(true);
            host.getCache().add(ad);
        }
    }

    void onAdLoaded(AdController ad) {
    }

    public void onLoadFailed(AdError2 error) {
    }

    void onFail(AdError2 error) {
        // onLoadFailed runs only while a request is open, and reportError then clears pending, so
        // swapping the two calls would skip onLoadFailed.
        if (pending) {
            onLoadFailed(error);
        }
        reportError(error);
    }

    void onShowed(AdController ad) {
        showing = true;
        recordShown();
        callback.scheduleShow(ad);
    }

    public void recordShown() {
    }

    void onClicked(AdController ad) {
        callback.scheduleShowAfterLoad(ad);
    }

    void onClosed(AdController ad) {
        showing = false;
    }

    boolean isShowing() {
        return showing;
    }

    boolean isAllowed(AdController ad) {
        return true;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            closeCurrent();
        }
    }

    public void release() {

    }

    void setPaused(boolean paused) {
        if (currentAd != null) currentAd.setPaused(paused);
    }

    void setPending(boolean pending) {
        this.pending = pending;
    }

    boolean isReady(AdController ad) {
        // Example: pending true with the network up gives true, since isAllowed returns true here;
        // with pending false the ad is refused even when online.
        return ad != null && this.pending && NetworkInfo.isNetworkAvailable(AdManager.getAppContext()) && isAllowed(ad);
    }

    void present(AdController ad) {
        this.currentAd = ad;
        // An ad that cannot be shown is paused, cached for a later request and reported as a load
        // to schedule, while currentAd still points to it.
        if (!isReady(ad)) {
            ad.setPaused(true);
            host.getCache().add(ad);
            callback.scheduleLoad(AdError2.fromMessage("cannot show"));
            return;
        }
        this.showNow(ad);
    }

    /**
     * Returns false with no current ad; otherwise closes it and drops the open request but leaves
     * currentAd set.
     */
    boolean closeCurrent() {
        AdController ad = this.currentAd;
        if (ad == null) {
            return false;
        } else {
            ad.close();
            this.pending = false;
            return true;
        }
    }

    final boolean showNow(AdController ad) {
        if (ad == null) {
            return false;
        } else {
            // The request is marked served, the ad is rendered into the container and id from
            // bindView, and it is then removed from the host's cache so showCached cannot hand it
            // out again.
            this.pending = false;
            this.host.log("showAd:" + ad.getStyle());
            ad.render(this.adContainer, this.containerId);
            ad.show();
            host.getCache().remove(ad);
            return true;
        }
    }

    public void notifyLoaded(AdController ad) {
        callback.scheduleRefresh();
    }

    public void reportError(AdError2 error) {
        // Only an open request is reported and closed; with nothing pending the error is dropped.
        if (pending) {
            callback.scheduleLoad(error);
            pending = false;
        }
    }

    void fail(AdError2 e) {
        // Unlike reportError, this forwards the error even with no open request and leaves pending
        // unchanged.
        callback.scheduleLoad(e);
    }

    void bindView(ViewGroup adContainer, int containerId) {
        this.adContainer = adContainer;
        this.containerId = containerId;
    }
}

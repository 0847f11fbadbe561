package unnamed;

import android.view.ViewGroup;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;

/**
 * Drives showing one ad at a time for its host and reports results through the callback.
 */
public class AdPresenter {
    AdCallback callback;
    AdController currentAd;
    AdEntry host;
    boolean pending;
    ViewGroup adContainer;
    int containerId;

    AdPresenter(AdEntry host) {
        this.host = host;
        callback = new AdCallback(host);
    }

    public void dismiss(AdController ad) {
        callback.onDismiss(ad);
    }

    public boolean showCached() {
        AdController ad = host.getCache().evictAll();
        if (ad != null) {
            setPending(true);
            this.currentAd = ad;

            // Pending was just set, so readiness here depends only on the network connection.
            if (!isReady(ad)) {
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

    public void release() {

    }

    void setPaused(boolean paused) {
        callback.setPaused(paused);
    }

    void setPending(boolean pending) {
        this.pending = pending;
    }

    boolean isReady(AdController ad) {
        // Requires a pending show request and a live connection.
        return ad != null && this.pending && host.getNetwork().isConnected();
    }

    void present(AdController ad) {
        this.currentAd = ad;
        if (!isReady(ad)) {
            // An ad that cannot be shown is paused and returned to the cache before the error is
            // reported.
            ad.setPaused(true);
            host.getCache().add(ad);
            callback.onError(AdError2.fromMessage("cannot show"));
            return;
        }
        this.showNow(ad);
    }

    boolean closeCurrent() {
        AdController ad = this.currentAd;
        if (ad == null) {
            return false;
        } else {
            ad.close();
            // Clearing pending makes later errors reach no callback through reportError.
            this.pending = false;
            return true;
        }
    }

    final boolean showNow(AdController ad) {
        if (ad == null) {
            return false;
        } else {
            // Pending is cleared before rendering so an error during the show is not reported as a
            // failed request.
            this.pending = false;
            this.host.log("showAd:" + ad.getStyle());
            ad.render(this.adContainer, this.containerId);
            ad.show();
            // The shown ad leaves the cache so it is not offered again.
            host.getCache().remove(ad);
            return true;
        }
    }

    public void notifyLoaded(AdController ad) {
        callback.onLoaded(ad);
    }

    public void reportError(AdError2 error) {
        // Reports only while a request is pending, and reports it once.
        if (pending) {
            callback.onError(error);
            pending = false;
        }
    }

    void fail(AdError2 e) {
        callback.onError(e);
    }

    void setContainer(ViewGroup adContainer, int containerId) {
        this.adContainer = adContainer;
        this.containerId = containerId;
    }
}

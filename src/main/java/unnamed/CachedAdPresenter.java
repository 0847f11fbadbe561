/*
 * Presents a CachedAd: reset releases it before the base reset runs, show delegates to it, and
 * readiness follows the given ad's loaded flag.
 */
package unnamed;

import androidx.annotation.NonNull;

public class CachedAdPresenter extends AdBase<CachedAd> {

    public CachedAdPresenter(CachedAd ad) {
        super(ad);
    }

    @Override
    public void reset() {
        if (ad != null)
            ad.release();
        super.reset();
    }

    @Override
    public void show() {
        ad.show();
    }

    @Override
    public boolean isReady(@NonNull CachedAd ad) {
        return ad.isLoaded();
    }
}

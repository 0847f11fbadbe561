/*
 * Adapts a full-screen ad wrapper to AdBase: showing means play, readiness is the wrapper's
 * isReady, and reset releases the wrapper before the base reset.
 */
package unnamed;

import androidx.annotation.NonNull;

public class LoadAdTask extends AdBase<VungleFullAdWrapper> {

    public LoadAdTask(VungleFullAdWrapper ad){
        super(ad);
    }

    @Override
    public void reset() {
        if(ad != null){
            ad.release();
        }
        super.reset();
    }

    @Override
    public void prepareShow() {
        this.ad.play();
    }

    @Override
    public boolean canShowAd(@NonNull VungleFullAdWrapper ad) {
        return ad.isReady();
    }
}

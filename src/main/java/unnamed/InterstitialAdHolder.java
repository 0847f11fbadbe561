/*
 * Wraps a Facebook InterstitialAd that counts as showable only while isAdLoaded is true.
 * prepareShow calls the SDK's show directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.InterstitialAd;

/**
 * Facebook interstitial: shown by the SDK once loaded.
 */
public class InterstitialAdHolder extends AdBase<InterstitialAd> {

    public InterstitialAdHolder(InterstitialAd ad) {
        super(ad);
    }

    @Override
    public void prepareShow() {
        ad.show();
    }

    @Override
    public boolean canShowAd(@NonNull InterstitialAd interstitialAd) {
        return interstitialAd.isAdLoaded();
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob 插屏广告的包装，{@link #doShow()} 直接展示广告
 */
public class AdmobInterstitialWrapper extends AdBase<InterstitialAd> {

    public AdmobInterstitialWrapper(InterstitialAd adView) {
        super(adView);
    }

    @Override
    public void doShow() {
        // Shows without a readiness check; isReady reports whether the interstitial has finished
        // loading.
        adView.show();
    }

    @Override
    public boolean isReady(@NonNull InterstitialAd interstitialAd) {
        return interstitialAd.isLoaded();
    }
}

/*
 * Wraps an interstitial so the shared ad base can show it directly; it counts as showable only
 * once the interstitial reports it has loaded.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob 插屏广告的包装，{@link #prepareShow()} 直接展示广告
 */
public class AdmobInterstitialWrapper extends AdBase<InterstitialAd> {

    public AdmobInterstitialWrapper(InterstitialAd adView) {
        super(adView);
    }

    @Override
    public void prepareShow() {
        ad.show();
    }

    @Override
    public boolean canShowAd(@NonNull InterstitialAd interstitialAd) {
        return interstitialAd.isLoaded();
    }
}

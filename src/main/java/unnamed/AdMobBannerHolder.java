package unnamed;

import com.google.android.gms.ads.AdView;

/**
 * AdMob banner view shown through NativeAdViewPresenter.
 */
public class AdMobBannerHolder extends ViewAdHolder<AdView> {

    public AdMobBannerHolder(AdView adView) {
        super(adView);
        adController = new NativeAdViewPresenter();
    }
}

/*
 * Holds an AppLovin banner view and presents it through a NativeAdViewPresenter.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;

public class AppLovinBannerAd extends ViewAdHolder<AppLovinAdView> {

    public AppLovinBannerAd(AppLovinAdView adView) {
        super(adView);
        adController = new NativeAdViewPresenter();
    }

    @Override
    public void reset() {
        // The view is destroyed before the base reset, while this holder still references it.
        if (ad != null) {
            ad.destroy();
        }
        super.reset();
    }
}

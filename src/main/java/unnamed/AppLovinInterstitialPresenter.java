/*
 * Wraps an AppLovin interstitial dialog together with the ad already loaded for it; prepareShow
 * makes the dialog show and render that stored ad.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialPresenter extends AdBase<AppLovinInterstitialAdDialog> {

    private final AppLovinAd loadedAd;

    public AppLovinInterstitialPresenter(AppLovinInterstitialAdDialog dialog, AppLovinAd loadedAd) {
        super(dialog);
        this.loadedAd = loadedAd;
    }

    @Override
    public void prepareShow() {
        ad.showAndRender(loadedAd);
    }
}

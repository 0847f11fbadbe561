package unnamed;

import com.applovin.adview.AppLovinInterstitialAdDialog;

/**
 * Shows an interstitial dialog through the AdBase wrapper.
 */
public class AppLovinInterstitialPresenter extends AdBase<AppLovinInterstitialAdDialog> {

    public AppLovinInterstitialPresenter(AppLovinInterstitialAdDialog dialog) {
        super(dialog);
    }

    @Override
    public void prepareShow() {
        ad.show();
    }
}

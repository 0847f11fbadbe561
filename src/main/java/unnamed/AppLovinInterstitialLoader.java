/*
 * Loads an AppLovin interstitial into a dialog and turns the SDK's load, display, hide and click
 * callbacks into the AdLoader2 lifecycle calls. The adRequested flag lets only the first load
 * outcome through. The dialog's display and click listeners are attached after the load has been
 * started.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialLoader extends AppLovinAdapter {

    /**
     * Set on the first load result and never reset, so a second requestAd on the same instance
     * ignores its results.
     */
    private boolean adRequested;

    @Override
    protected void requestAd() {

        final AppLovinInterstitialAdDialog dialog =
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());

        AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (adRequested) return;

                adRequested = true;

                AdBase<AppLovinInterstitialAdDialog> nativeAd = new AppLovinInterstitialPresenter(dialog, ad);
                nativeAd.setUnitId(unitId);
                nativeAd.setStyle(adStyle);

                onAdLoaded2(nativeAd);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

                if (adRequested) return;

                adRequested = true;
                handleFailure("applovin_error_code is" + errorCode);
            }
        };

        // Unit ids longer than three characters are used as zone ids; shorter ones load a generic
        // interstitial-sized ad, so "ab" goes to loadNextAd with INTERSTITIAL.
        if (unitId.length() > 3) {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(unitId, adLoadListener);
        } else {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, adLoadListener);
        }

        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                handleShown();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                handleClosed();
            }
        });

        dialog.setAdClickListener((ad) -> handleClick());
    }


}

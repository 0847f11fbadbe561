/*
 * Requests AdMob interstitial ads for the NonPersonalizedAdsBase flow. canRequest probes for the
 * SDK class, and requestAd wires the ad's events to the base handlers. It then loads with a
 * request marked by applyNonPersonalizedFlag and sends a request event. A loaded ad is wrapped
 * with its unit id and style and passed to onAdLoaded2.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cylevio.core.ads.Style;

public class AdmobInterstitialLoader extends NonPersonalizedAdsBase {

    @Override
    protected boolean canRequest() {
        try {
            Class.forName("com.google.android.gms.ads.InterstitialAd");
            return true;
        } catch (Throwable t) {
            log("without Admob sdk:" + t.getMessage());
            return false;
        }
    }


    @Override
    protected void requestAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(adContext.getContext());
        interstitialAd.setAdUnitId(unitId);
        // The listener is attached before loadAd, so no callback can arrive unhandled.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                handleShown();
            }

            @Override
            public void onAdClosed() {
                handleClosed();
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app through the ad is counted as a click.
                handleClick();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                handleFailure("admob error code:" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The wrapper is built only after the load succeeds, so onAdLoaded2 always
                // receives an ad that is ready to show.
                AdBase<InterstitialAd> card = new AdmobInterstitialWrapper(interstitialAd);
                card.setUnitId(unitId);
                card.setStyle(adStyle);
                onAdLoaded2(card);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        // The flag must be applied before build(), which fixes the request's contents.
        applyNonPersonalizedFlag(builder);
        AdRequest adRequest = builder.build();
        try {
            interstitialAd.loadAd(adRequest);
            // The request event is sent only if loadAd did not throw; otherwise failure is
            // reported and no event is sent.
            AdEventReporter.buildRequestEvent(adContext, Style.admob_interstitial, unitId, null).send();

        } catch (Throwable t) {
            log("Exception:" + t.getMessage());
            handleFailure(t.getMessage());
        }

    }


}

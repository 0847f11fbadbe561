package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cylevio.core.ads.Style;

public class AdmobInterstitialLoader extends NonPersonalizedAdsBase {

    @Override
    protected boolean isSdkAvailable() {
        try {
            // Catching Throwable rather than only ClassNotFoundException also treats linkage
            // errors from a partly present SDK as "unavailable".
            Class.forName("com.google.android.gms.ads.InterstitialAd");
            return true;
        } catch (Throwable t) {
            log("without Admob sdk:" + t.getMessage());
            return false;
        }
    }


    @Override
    protected void requestAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(contextProvider.getContext());
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                reportAdOpened();
            }

            @Override
            public void onAdClosed() {
                reportAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                reportLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                reportLoadFailed("admob error code:" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The wrapper is built only after the load succeeds, so reportAdLoaded always
                // receives an ad that is ready to show.
                AdBase<InterstitialAd> card = new AdmobInterstitialWrapper(interstitialAd);
                card.setUnitId(unitId);
                card.setStyle(style);
                reportAdLoaded(card);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        // The flag must be applied before build(), because the built request is not changed
        // afterwards.
        applyNonPersonalizedFlag(builder);
        AdRequest adRequest = builder.build();
        try {
            interstitialAd.loadAd(adRequest);
            // The request event is sent only when loadAd did not throw; a throw is reported as a
            // load failure instead.
            AdEventReporter.buildRequestEvent(contextProvider, Style.admob_interstitial, unitId, null).send();

        } catch (Throwable t) {
            log("Exception:" + t.getMessage());
            reportLoadFailed(t.getMessage());
        }

    }


}

/*
 * Loads an Audience Network interstitial for unitId and maps its callbacks onto the base adapter.
 * A successful load wraps the ad in a holder tagged with unit id and style. Errors and thrown
 * exceptions become failure messages, dismiss means closed, a click is a click, and impression
 * logging means shown. The display callback is ignored. The listener is attached before loadAd, so
 * it is in place for any callback the load triggers.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialLoader extends FacebookSdkAdapter {
    @Override
    protected void requestAd() {
        final Context context = adContext.getContext();
        final InterstitialAd interstitialAd = new InterstitialAd(context, unitId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                handleClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Produces onError-code:<code>,msg:<message>, or onError-code:null when the SDK
                // passes no error object.
                String message = "onError-code:";
                if (adError != null) {
                    message += adError.getErrorCode() + ",msg:" + adError.getErrorMessage();
                } else {
                    message += "null";
                }
                handleFailure(message);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                InterstitialAdHolder interstitialAdHolder = new InterstitialAdHolder(interstitialAd);
                interstitialAdHolder.setUnitId(unitId);
                interstitialAdHolder.setStyle(adStyle);
                onAdLoaded2(interstitialAdHolder);
            }

            @Override
            public void onAdClicked(Ad ad) {
                handleClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Shown is reported when the impression is logged, not when the interstitial is
                // displayed.
                handleShown();
            }
        });

        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            // A synchronous exception from loadAd is reported as a failure with its message, which
            // may be null.
            handleFailure(e.getMessage());
        }
    }

    @Override
    String getSdkClassName() {
        return "com.facebook.ads.InterstitialAd";
    }
}

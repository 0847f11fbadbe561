package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialLoader extends FacebookSdkAdapter {
    @Override
    protected void loadAd() {
        final Context context = slot.getContext();
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        // The listener is attached before loadAd so no callback is missed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                notifyDismissed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A null error still yields a report, with the text "onError-code:null".
                String message = "onError-code:";
                if (adError != null) {
                    message += adError.getErrorCode() + ",msg:" + adError.getErrorMessage();
                } else {
                    message += "null";
                }
                reportError(message);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The loaded ad is wrapped with this loader's placement id and style before being
                // passed on.
                InterstitialAdHolder interstitialAdHolder = new InterstitialAdHolder(interstitialAd);
                interstitialAdHolder.setUnitId(placementId);
                interstitialAdHolder.setStyle(style);
                notifyLoaded(interstitialAdHolder);
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                notifyImpression();
            }
        });

        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            reportError(e.getMessage());
        }
    }

    @Override
    String getSdkClassName() {
        return "com.facebook.ads.InterstitialAd";
    }
}

/*
 * Stand-in for Facebook Audience Network's InterstitialAd: a load reports loaded, or AdError 1001
 * "No fill" while AudienceNetworkAds.noFill is set, posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        InterstitialAdListener listener = adListener;
        if (AudienceNetworkAds.noFill) {
            AudienceNetworkAds.post(() -> listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill")));
        } else {
            AudienceNetworkAds.post(() -> listener.onAdLoaded(this));
        }
    }
}

/*
 * Stand-in for Facebook Audience Network's InterstitialAd: a load reports loaded, or AdError 1001
 * "No fill" while AudienceNetworkAds.noFill is set; show() reports displayed, then dismissed. All
 * posted to the main looper.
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
        AudienceNetworkAds.load(this, adListener);
    }

    public boolean isAdLoaded() {
        return !AudienceNetworkAds.noFill;
    }

    public boolean show() {
        InterstitialAdListener listener = adListener;
        AudienceNetworkAds.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }
}

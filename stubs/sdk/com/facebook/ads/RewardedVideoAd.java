/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd: a load reports loaded, or AdError 1001
 * "No fill" while AudienceNetworkAds.noFill is set; show() on a loaded ad reports the impression,
 * the completed video and the close. All posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener adListener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = !AudienceNetworkAds.noFill;
        AudienceNetworkAds.load(this, adListener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        RewardedVideoAdListener listener = adListener;
        AudienceNetworkAds.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}

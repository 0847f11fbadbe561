/*
 * Stand-in for Facebook Audience Network's banner AdView: a load reports loaded, or AdError 1001
 * "No fill" while AudienceNetworkAds.noFill is set, posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, adListener);
    }

    public void destroy() {
        adListener = null;
    }
}

/*
 * Stand-in for the AppLovin SDK's AppLovinNativeAd: plain text assets, no icon or image URL, no
 * click target. There is no server to count impressions.
 */
package com.applovin.nativeAds;

import android.content.Context;

public class AppLovinNativeAd {
    public String getTitle() {
        return "Test ad";
    }

    public String getDescriptionText() {
        return "A test ad from the stand-in";
    }

    public String getCtaText() {
        return "Open";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public void launchClickTarget(Context context) {
    }

    public void trackImpression() {
    }
}

/*
 * Stand-in for the AppLovin SDK's AppLovinNativeAd: plain text assets, and an icon and an image
 * served by the backend stand-in (stubs/host/backend/applovin/); no click target. There is no
 * server to count impressions.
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
        return "http://127.0.0.1:18080/applovin/icon.png";
    }

    public String getImageUrl() {
        return "http://127.0.0.1:18080/applovin/image.png";
    }

    public void launchClickTarget(Context context) {
    }

    public void trackImpression() {
    }
}

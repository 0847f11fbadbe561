/*
 * Stand-in for Facebook Audience Network's NativeBannerAd: plain text assets, and no icon media.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "A test ad from the stand-in";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        registerViews(clickableViews);
    }
}

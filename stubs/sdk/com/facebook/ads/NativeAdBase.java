/*
 * Stand-in for Facebook Audience Network's NativeAdBase: plain text assets, no media. A load
 * reports loaded (or no fill), and an ad counts as loaded whenever the network fills
 * (AudienceNetworkAds.noFill unset). While views are registered, a tap on a
 * clickable view is the ad's click; both click and impression are posted to the main looper.
 */
package com.facebook.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private AdListener adListener;
    private final List<View> registeredViews = new ArrayList<>();

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, adListener);
    }

    public boolean isAdLoaded() {
        return !AudienceNetworkAds.noFill;
    }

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

    void registerViews(List<View> clickableViews) {
        registeredViews.addAll(clickableViews);
        for (View view : clickableViews) {
            view.setOnClickListener(v -> report(false));
        }
        report(true);
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        adListener = null;
    }

    private void report(boolean impression) {
        AdListener listener = adListener;
        if (listener != null) {
            AudienceNetworkAds.post(() -> {
                if (impression) {
                    listener.onLoggingImpression(this);
                } else {
                    listener.onAdClicked(this);
                }
            });
        }
    }
}

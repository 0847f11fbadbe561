/*
 * Stand-in for Google Mobile Ads' banner AdView (17-19.x API). A load reports loaded, or no fill
 * while MobileAds.noFill is set, posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adListener, adListener::onAdLoaded);
    }
}

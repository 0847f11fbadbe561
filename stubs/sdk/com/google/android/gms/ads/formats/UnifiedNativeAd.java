/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (17-19.x API): plain text assets, no store, no
 * rating, no icon and no images. Impressions and clicks go to the loader's AdListener, posted to
 * the main looper.
 */
package com.google.android.gms.ads.formats;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    private AdListener adListener;

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "A test ad from the stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public void recordImpression() {
        report(true);
    }

    public void performClick() {
        report(false);
    }

    public void destroy() {
        adListener = null;
    }

    private void report(boolean impression) {
        AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(impression ? listener::onAdImpression : listener::onAdClicked);
        }
    }
}

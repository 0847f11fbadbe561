/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (17-19.x API); no option changes what the
 * stand-in loader delivers.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

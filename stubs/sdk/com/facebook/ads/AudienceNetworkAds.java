/*
 * Stand-in for Facebook Audience Network's AudienceNetworkAds. Loads fill unless a test sets
 * noFill, which makes them report AdError 1001 "No fill". Callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    /** Set by a test: every load reports no fill. */
    public static boolean noFill;

    /** The stand-in runs no separate ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {
    }

    /** Reports the load of ad to its listener: loaded, or no fill while noFill is set. */
    static void load(Ad ad, AdListener listener) {
        if (noFill) {
            post(() -> listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill")));
        } else {
            post(() -> listener.onAdLoaded(ad));
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

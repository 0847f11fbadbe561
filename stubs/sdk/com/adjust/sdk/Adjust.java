/*
 * Stand-in for the Adjust SDK's Adjust (4.x API). There is no attribution server here: sessions
 * and events go nowhere, and no attribution is ever delivered. The listener of the started config
 * is kept so that a test can deliver one.
 */
package com.adjust.sdk;

public class Adjust {
    /** The started config's attribution listener, for a test to call. */
    public static OnAttributionChangedListener attributionListener;

    public static void onCreate(AdjustConfig adjustConfig) {
        attributionListener = adjustConfig.onAttributionChangedListener;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }
}

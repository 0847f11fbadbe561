/*
 * Empty bodies backing the IShowAdListener defaults; each receives the listener instance, and the
 * failure hook also receives the error, but none acts on either.
 */
package com.st.rewardsdk.ad;

import com.cylevio.core.ads.AdError2;

public final class ShowAdListenerDefaults {

    public static void onRewarded(IShowAdListener listener) {
    }

    public static void onAdClick(IShowAdListener listener) {
    }

    public static void onAdShow(IShowAdListener listener) {
    }

    public static void onAdClosed(IShowAdListener listener) {
    }

    public static void onFailed(IShowAdListener listener, AdError2 error) {
    }

    public static void onAdLoaded(IShowAdListener listener) {
    }
}

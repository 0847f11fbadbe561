/*
 * Callbacks for showing a reward ad; every default method forwards to the matching empty static
 * method in ShowAdListenerDefaults, so implementers override only the events they need.
 */
package com.st.rewardsdk.ad;

import com.cylevio.core.ads.AdError2;

public interface IShowAdListener {
    default void onRewarded() {
        ShowAdListenerDefaults.onRewarded(this);
    }

    default void onAdClick() {
        ShowAdListenerDefaults.onAdClick(this);
    }

    default void onAdShow() {
        ShowAdListenerDefaults.onAdShow(this);
    }

    default void onAdClosed() {
        ShowAdListenerDefaults.onAdClosed(this);
    }

    default void onFailed(AdError2 error) {
        ShowAdListenerDefaults.onFailed(this, error);
    }

    default void onAdLoaded() {
        ShowAdListenerDefaults.onAdLoaded(this);
    }
}

package com.st.rewardsdk.ad;

import com.cylevio.core.ads.AdError2;

/**
 * Events relayed by showRewardAd; onFailed also covers a reward withheld because flags were
 * disabled.
 */
public interface IShowAdListener {
    void onRewarded();

    void onAdClick();

    void onAdShow();

    void onAdClosed();

    void onFailed(AdError2 error);

    void onAdLoaded();
}

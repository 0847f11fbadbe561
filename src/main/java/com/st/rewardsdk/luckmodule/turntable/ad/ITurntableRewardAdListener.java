/*
 * Callbacks from a turntable reward ad, each carrying a tag: rewarded, destroyed, or failed with a
 * message.
 */
package com.st.rewardsdk.luckmodule.turntable.ad;

public interface ITurntableRewardAdListener {
    void onRewarded(String tag);

    void onAdDestroy(String tag);

    void onFailed(String tag, String msg);
}

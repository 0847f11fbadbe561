/*
 * Callbacks from a scratch-card reward ad, each carrying a tag: rewarded, destroyed, or failed
 * with a message.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ad;

public interface IScratchCardRewardAdListener {
    void onRewarded(String tag);

    void onAdDestroy(String tag);

    void onFailed(String tag, String msg);
}

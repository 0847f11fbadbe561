/*
 * Click callbacks of a scratch reward view: extract a result with or without an ad, double it and
 * get a boolean back, or open a gift.
 */
package com.st.rewardsdk.luckmodule.scratchcard.impl;

import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;

public interface OnClickScratchRewardListener {
    void clickExtract(ScratchCardResult result, boolean showAd);

    boolean clickDoubleReward(ScratchCardResult result);

    void clickGift();
}

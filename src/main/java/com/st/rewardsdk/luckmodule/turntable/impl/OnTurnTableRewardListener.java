/*
 * Reward dialog callbacks. As TurntableActivity implements them, clickDoubleReward returns whether
 * showing the double video succeeded.
 */
package com.st.rewardsdk.luckmodule.turntable.impl;

import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;

public interface OnTurnTableRewardListener {
    void clickExtract(TurnResult result, boolean playVideo);

    void clickOpenGift();

    boolean clickDoubleReward(TurnResult result);
}

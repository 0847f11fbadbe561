/*
 * Holds fixed, shared statistics tags for the scratch-card ads. Each ScratchCardStaticsAD pairs a
 * string name with an ADType. DOUBLE_COIN and CONTINUE_DRAW use the two REWARD types, and the
 * other four tags take NATIVE_1 to NATIVE_4, one each.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ad;

import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardStaticsAD.ADType;

/**
 * 刮刮卡广告统计标签
 */
public class ScratchCardStaticsHelper {
    // 激励视频
    public static final ScratchCardStaticsAD DOUBLE_COIN = new ScratchCardStaticsAD("double_coin", ADType.REWARD_1);
    public static final ScratchCardStaticsAD CONTINUE_DRAW = new ScratchCardStaticsAD("continue_draw", ADType.REWARD_2);
    // 原生广告
    public static final ScratchCardStaticsAD SCRATCH_PAGE = new ScratchCardStaticsAD("scratch_page", ADType.NATIVE_1);
    public static final ScratchCardStaticsAD REWARD_COIN = new ScratchCardStaticsAD("reward_coin", ADType.NATIVE_2);
    public static final ScratchCardStaticsAD REWARD_COIN_DOUBLE = new ScratchCardStaticsAD("reward_coin_double", ADType.NATIVE_3);
    public static final ScratchCardStaticsAD BOX = new ScratchCardStaticsAD("box", ADType.NATIVE_4);
}

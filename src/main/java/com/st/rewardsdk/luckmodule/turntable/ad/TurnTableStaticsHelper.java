/*
 * Fixed statistics tags for the turntable ads. Each TurntableStaticsAD pairs a name with a
 * TurnADebk1 slot and, for most tags, a TurnADebk2 key. Four tags use REWARD_1 to REWARD_4, and
 * the rest use NATIVE_1 to NATIVE_4. TurntableActivity compares tags by reference, as in
 * mRewardAction == TURN_VIDEO, so these shared instances must be passed around, not equal copies.
 */
package com.st.rewardsdk.luckmodule.turntable.ad;

import com.st.rewardsdk.luckmodule.turntable.ad.TurntableStaticsAD.TurnADebk1;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableStaticsAD.TurnADebk2;

/**
 * 转盘广告统计标签
 */
public class TurnTableStaticsHelper {
    // 激励视频
    public static final TurntableStaticsAD TURN_VIDEO = new TurntableStaticsAD("turn_video", TurnADebk1.REWARD_1);
    public static final TurntableStaticsAD DOUBLE_VIDEO = new TurntableStaticsAD("double_video", TurnADebk1.REWARD_2, TurnADebk2.KEY_21);
    public static final TurntableStaticsAD CONTINUE_VIDEO = new TurntableStaticsAD("continue_video", TurnADebk1.REWARD_3, TurnADebk2.KEY_22);
    public static final TurntableStaticsAD EXTRA_BOX_RECEIVER = new TurntableStaticsAD("extra_box_receiver", TurnADebk1.REWARD_4, TurnADebk2.KEY_51);
    // 原生广告
    public static final TurntableStaticsAD TURN_LIST = new TurntableStaticsAD("turn_list", TurnADebk1.NATIVE_1);
    /**
     * REWARD_CONTINUE, REWARD_BOX, REWARD_DOUBLE, REWARD_HUAWEI and REWARD_IPHONE all share
     * NATIVE_2 and differ only by their TurnADebk2 key: KEY_31, KEY_32, KEY_33, KEY_43 and KEY_44.
     */
    public static final TurntableStaticsAD REWARD_CONTINUE = new TurntableStaticsAD("reward_continue", TurnADebk1.NATIVE_2, TurnADebk2.KEY_31);
    public static final TurntableStaticsAD REWARD_BOX = new TurntableStaticsAD("reward_box", TurnADebk1.NATIVE_2, TurnADebk2.KEY_32);
    public static final TurntableStaticsAD REWARD_DOUBLE = new TurntableStaticsAD("reward_double", TurnADebk1.NATIVE_2, TurnADebk2.KEY_33);
    public static final TurntableStaticsAD REWARD_HUAWEI = new TurntableStaticsAD("reward_huawei", TurnADebk1.NATIVE_2, TurnADebk2.KEY_43);
    public static final TurntableStaticsAD REWARD_IPHONE = new TurntableStaticsAD("reward_iphone", TurnADebk1.NATIVE_2, TurnADebk2.KEY_44);
    /**
     * BOX_DRAW and BOX_REWARD share NATIVE_3 and are told apart by KEY_41 and KEY_42.
     */
    public static final TurntableStaticsAD BOX_DRAW = new TurntableStaticsAD("box_draw", TurnADebk1.NATIVE_3, TurnADebk2.KEY_41);
    public static final TurntableStaticsAD BOX_REWARD = new TurntableStaticsAD("box_reward", TurnADebk1.NATIVE_3, TurnADebk2.KEY_42);
    public static final TurntableStaticsAD EXTRA_BOX = new TurntableStaticsAD("extra_box", TurnADebk1.NATIVE_4, TurnADebk2.KEY_52);
}

/*
 * Builds the turntable's fixed daily and extra rewards from constants alone, with no config input.
 * creatDailyReward multiplies a count of 20 by a per-unit coin value. creatExtraReward refills a
 * caller's list and map with four milestone rewards.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;

import java.util.List;
import java.util.Map;

/**
 * 每日奖励与额外奖励的固定数值
 */
public class RewardGenerateTool {
    private static final int DAILY_COUNT = 20;
    // 首日每圈 20 金币（上限 400，第一套动画），之后每圈 10 金币
    private static final int DAILY_UNIT_COIN_FIRST_DAY = 20;
    private static final int DAILY_UNIT_COIN = 10;

    // 额外奖励：转满 5/30/60/100 次的金币，及是否需要看视频领取
    private static final int[] EXTRA_COUNTS = {5, 30, 60, 100};
    private static final int[] EXTRA_COINS = {50, 100, 150, 200};
    private static final boolean[] EXTRA_VIDEOS = {false, true, true, true};

    public static DailyReward creatDailyReward(boolean isFirstDay) {
        int unit = isFirstDay ? DAILY_UNIT_COIN_FIRST_DAY : DAILY_UNIT_COIN;
        // The third argument is count times unit: 20 × 20 = 400 on the first day and 20 × 10 = 200
        // otherwise.
        return new DailyReward(DAILY_COUNT, unit, DAILY_COUNT * unit);
    }

    public static void creatExtraReward(List<ExtraReward> list, Map<Integer, ExtraReward> map) {
        // Only the list is cleared. The map is only added to, so keys 5, 30, 60 and 100 are
        // overwritten and any other keys stay.
        list.clear();
        for (int i = 0; i < EXTRA_COUNTS.length; i++) {
            // The three arrays are read at the same index, so they must be equal in length. Index
            // 1, for example, gives 30, 100 and true, and both false flags are set on every
            // reward.
            ExtraReward reward = new ExtraReward(EXTRA_COUNTS[i], EXTRA_COINS[i], false, false, EXTRA_VIDEOS[i]);
            list.add(reward);
            map.put(EXTRA_COUNTS[i], reward);
        }
    }
}

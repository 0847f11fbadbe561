/*
 * Immutable holder of a daily count, a per-unit coin reward and a daily coin ceiling, all fixed by
 * the constructor.
 */
package com.st.rewardsdk.luckmodule.turntable.bean;

public class DailyReward {
    private int dailyCount;
    private int unitRewardCoin;
    private int dailyMaxCoin;

    public DailyReward(int dailyCount, int unitRewardCoin, int dailyMaxCoin) {
        this.dailyCount = dailyCount;
        this.unitRewardCoin = unitRewardCoin;
        this.dailyMaxCoin = dailyMaxCoin;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    public int getDailyMaxCoin() {
        return dailyMaxCoin;
    }

    public int getUnitRewardCoin() {
        return unitRewardCoin;
    }
}

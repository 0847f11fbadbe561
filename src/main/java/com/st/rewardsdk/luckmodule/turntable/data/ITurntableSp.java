/*
 * Storage contract for the turntable, built on IBaseLuckySp. It keeps the switch as an int,
 * per-position reward counts and extra-rewarded flags, free and reward turn counters, daily and
 * extra coin totals, and a first-result flag. The counter add methods return an int, and resetData
 * clears the stored state.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import com.st.rewardsdk.luckmodule.base.data.sp.IBaseLuckySp;

/**
 * 转盘 - 存储接口
 */
public interface ITurntableSp extends IBaseLuckySp {
    void updateTurntableSwitch(int count);
    int addRewardNumToPosition(int position);
    int getRewardNumByPosition(int position);
    void updateExtraRewardedToPosition(int position);
    boolean isExtraRewardedByPosition(int position);
    int addPassFreeTurn();
    int addPassRewardTurn();
    void addDailyRewardedCoin(long coin);
    void addExtraRewardedCoin(long coin);
    void FinishFirstToGetResult();
    int getTurntableSwitch();
    int getPassFreeTurnNum();
    int getPassRewardTurnNum();
    long getDailyRewardedCoin();
    int getDailyRewardedTurn();
    long getExtraRewardedCoin();
    boolean isFirstToGetResult();
    void checkDataNeedToUpdate(TurntableDataChangeCallback callback);
    void resetData();
}

/*
 * Turntable data listener; TurntableActivity refreshes its counters on turn changes and leaves
 * both coin callbacks empty.
 */
package com.st.rewardsdk.luckmodule.turntable.manager.interf;

public interface ITurntableDataUpdateListenter {
    void onTruntableFinishTurnsChange();

    void onCoinChange(long coin);

    void onRewardCoinChange(long rewardCoin);
}

/*
 * Observer of turntable changes: a coin value, reward coins and a turn count.
 */
package com.st.rewardsdk.luckmodule.turntable.manager;

public interface ITurntableObserver {
    void notifyCoinChange(long coin);

    void notifyRewardCoin(long rewardCoin);

    void notifyTurnsChange(int turns);
}

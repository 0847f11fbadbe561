package com.st.rewardsdk;

/**
 * Listener of the task system: coin total, new rewards to collect, the lucky-coin refresh.
 */
public interface ITaskData {
    void onCoinChange(long coin);

    void onTaskNewReward();

    void onRefreshCoin();

    void onAllRewardCollected();
}

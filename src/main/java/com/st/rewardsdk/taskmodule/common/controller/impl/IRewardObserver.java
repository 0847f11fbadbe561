package com.st.rewardsdk.taskmodule.common.controller.impl;

/**
 * Told by RewardManager of a reward video's course; tag tells which page asked for it.
 */
public interface IRewardObserver {
    void watchRewardVideoOver(String tag, boolean isIdea, long rewards, long originRewards, String taskId, String taskName);

    default void loadRewardVideo(String tag, boolean isIdea, String taskId) {
    }

    default void onAdShow(String tag, long rewards, String taskId, String taskName) {
    }

    default void onAdClick(String tag, long rewards, String taskId, String taskName) {
    }

    default void onAdClosed(String tag, long rewards, String taskId, String taskName) {
    }
}

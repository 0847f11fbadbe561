/*
 * Told when a welfare watch ends, with the tag, id, coins and watch count.
 */
package com.st.rewardsdk.taskmodule.common.controller.impl;

public interface IWelfareObserver {
    void watchWelfareOver(String tag, String id, long coin, int watchCount);
}

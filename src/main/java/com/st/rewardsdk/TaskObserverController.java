/*
 * Keeps ITaskData listeners in registration order and passes each event to all of them. The class
 * is abstract, so it is used through a subclass.
 */
package com.st.rewardsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ITaskData listeners and tells them of coin and task changes.
 */
public abstract class TaskObserverController {

    private final List<ITaskData> mTaskDataList = new ArrayList<>();

    public void registerTaskDataChangeListener(ITaskData taskData) {
        // A null listener or one already registered is ignored, so each listener gets an event
        // once.
        if (taskData != null && !mTaskDataList.contains(taskData)) {
            mTaskDataList.add(taskData);
        }
    }

    public void unRegisterTaskDataChangeListener(ITaskData taskData) {
        mTaskDataList.remove(taskData);
    }

    public void notifyCoinsChange(long coin) {
        // Iterating over a copy lets a listener register or unregister during its callback without
        // a ConcurrentModificationException. Such a change applies from the next event.
        for (ITaskData taskData : new ArrayList<>(mTaskDataList)) {
            taskData.onCoinChange(coin);
        }
    }

    public void notifyHasRewardToBeCollected() {
        for (ITaskData taskData : new ArrayList<>(mTaskDataList)) {
            taskData.onTaskNewReward();
        }
    }

    public void notifyAllRewardHasBeenCollected() {
        for (ITaskData taskData : new ArrayList<>(mTaskDataList)) {
            taskData.onAllRewardCollected();
        }
    }

    public void notifyRefreshCoin() {
        for (ITaskData taskData : new ArrayList<>(mTaskDataList)) {
            taskData.onRefreshCoin();
        }
    }
}

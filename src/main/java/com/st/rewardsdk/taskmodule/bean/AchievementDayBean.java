/*
 * Holds one daily achievement: its zero-based day position, its coin amount and its state.
 */
package com.st.rewardsdk.taskmodule.bean;

import com.st.rewardsdk.data.bean.TaskState;

/**
 * A daily achievement: the n-th day with all daily tasks done pays coin.
 */
public class AchievementDayBean {
    private int dayPosition;
    private long coin;
    /**
     * New beans start as UNDO; AchievementManager moves them to TO_BE_COLLECTED and then to DONE.
     */
    private TaskState taskState = TaskState.UNDO;

    public AchievementDayBean(int dayPosition, long coin) {
        this.dayPosition = dayPosition;
        this.coin = coin;
    }

    public int getDayPosition() {
        return dayPosition;
    }

    public long getCoin() {
        return coin;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }
}

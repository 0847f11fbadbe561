/*
 * Task definition parsed from server JSON, combined with progress fields that start at fixed
 * values and change only through setters. The constructor reads limits, reward amounts, user type
 * and several flags, each with its own default. It then derives isNewUserTask and puts the task in
 * TaskState.UNDO. Given null, every field keeps its initializer: strings null, taskState null and
 * isNewUserTask false. The class only stores values; no counting or state transition happens here.
 */
package com.st.rewardsdk.data.bean;

import org.json.JSONObject;

public class JiTask {
    String id;
    String taskName;
    String subTitle;
    String img;
    /**
     * The counts are read with these defaults: count_limit 1, times_needed 1, reward_num -1,
     * reward_num_interval -1 and reward_interval 0.
     */
    int rewardTimesLimit;
    int timesNeededPerReward;
    int rewardNum;
    int rewardNumInterval;
    int rewardInterval;
    int userType;
    boolean isCountDownTask = false;
    String broadcastAction = "";
    boolean excludeTodayProgress = false;
    boolean showInTaskList = true;
    boolean needResetWhenDayChanged = false;
    /**
     * With no key given, optBoolean yields false when next_open_reward is absent.
     */
    boolean isNextOpenReward;

    /**
     * Derived from userType in the constructor; it has no setter.
     */
    boolean isNewUserTask;

    /**
     * Both counters start at 0, and only the setters below change them.
     */
    int timesCollected;
    int timesFinished;
    /**
     * Both timestamps stay -1 until the matching setter is called.
     */
    long taskFinishAt = -1;
    long taskRewardCollectAt = -1;
    long timesUntilNextReward = 0;
    TaskState taskState;

    /**
     * Non-null JSON always ends with taskState UNDO, whatever the keys contain.
     */
    public JiTask(JSONObject obj) {
        if (obj != null) {
            id = obj.optString("id");
            taskName = obj.optString("task_name");
            subTitle = obj.optString("sub_title");
            img = obj.optString("img");
            rewardTimesLimit = obj.optInt("count_limit", 1);
            timesNeededPerReward = obj.optInt("times_needed", 1);
            rewardNum = obj.optInt("reward_num", -1);
            rewardNumInterval = obj.optInt("reward_num_interval", -1);
            rewardInterval = obj.optInt("reward_interval", 0);
            userType = obj.optInt("user_type", -1);
            isCountDownTask = obj.optBoolean("count_down_task", false);
            excludeTodayProgress = obj.optBoolean("exclude_today_progress", false);
            showInTaskList = obj.optBoolean("show_in_task_list", true);
            needResetWhenDayChanged = obj.optBoolean("need_reset_when_day_changed", false);
            // optString without a default yields "" for a missing key, which matches the field
            // initializer.
            broadcastAction = obj.optString("broadcast_action");
            isNextOpenReward = obj.optBoolean("next_open_reward");

            // {"user_type":1} makes this true. If the key is omitted, userType is -1 and this is
            // false; any other value, such as 2, is also false.
            isNewUserTask = userType == 1;
            taskState = TaskState.UNDO;
        }
    }

    public String getBroadcastAction() {
        return broadcastAction;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getRewardInterval() {
        return rewardInterval;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardNumInterval() {
        return rewardNumInterval;
    }

    public int getRewardTimesLimit() {
        return rewardTimesLimit;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getTaskFinishAt() {
        return taskFinishAt;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getTaskRewardCollectAt() {
        return taskRewardCollectAt;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public int getTimesCollected() {
        return timesCollected;
    }

    public int getTimesFinished() {
        return timesFinished;
    }

    public int getTimesNeededPerReward() {
        return timesNeededPerReward;
    }

    public long getTimesUntilNextReward() {
        return timesUntilNextReward;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isCountDownTask() {
        return isCountDownTask;
    }

    public boolean isExcludeTodayProgress() {
        return excludeTodayProgress;
    }

    public boolean isNeedResetWhenDayChanged() {
        return needResetWhenDayChanged;
    }

    public boolean isNewUserTask() {
        return isNewUserTask;
    }

    public boolean isNextOpenReward() {
        return isNextOpenReward;
    }

    public boolean isShowInTaskList() {
        return showInTaskList;
    }

    public void setTaskFinishAt(long taskFinishAt) {
        this.taskFinishAt = taskFinishAt;
    }

    public void setTaskRewardCollectAt(long taskRewardCollectAt) {
        this.taskRewardCollectAt = taskRewardCollectAt;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public void setTimesCollected(int timesCollected) {
        this.timesCollected = timesCollected;
    }

    public void setTimesFinished(int timesFinished) {
        this.timesFinished = timesFinished;
    }

    /**
     * This is the only definition field with a setter, so the parsed times_needed can be
     * overridden later.
     */
    public void setTimesNeededPerReward(int timesNeededPerReward) {
        this.timesNeededPerReward = timesNeededPerReward;
    }

    public void setTimesUntilNextReward(long timesUntilNextReward) {
        this.timesUntilNextReward = timesUntilNextReward;
    }

    @Override
    public String toString() {
        return "JiTask{" +
                "id='" + id + '\'' +
                ", taskName='" + taskName + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", img='" + img + '\'' +
                ", rewardTimesLimit=" + rewardTimesLimit +
                ", timesNeededPerReward=" + timesNeededPerReward +
                ", rewardNum=" + rewardNum +
                ", rewardInterval=" + rewardInterval +
                ", userType=" + userType +
                ", isCountDownTask=" + isCountDownTask +
                ", broadcastAction='" + broadcastAction + '\'' +
                ", excludeTodayProgress=" + excludeTodayProgress +
                ", isNewUserTask=" + isNewUserTask +
                ", timesCollected=" + timesCollected +
                ", timesFinished=" + timesFinished +
                ", taskFinishAt=" + taskFinishAt +
                ", taskRewardCollectAt=" + taskRewardCollectAt +
                ", timesUntilNextReward=" + timesUntilNextReward +
                ", taskState=" + taskState +
                '}';
    }
}

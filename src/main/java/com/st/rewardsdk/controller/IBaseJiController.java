/*
 * Declares the task and achievement calls a controller must offer. Each item is finished or has
 * its reward collected by a string id, a task's finish can be forced with a current value, and
 * items still awaiting collection can be queried.
 */
package com.st.rewardsdk.controller;

import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;

import java.util.List;

/**
 * The task and achievement calls of the controller.
 */
public interface IBaseJiController {
    JiTask taskFinish(String taskId);

    JiTask collectTaskReward(String taskId);

    JiTask forceCorrectTaskFinish(String taskId, int currValue);

    Achievement achievementFinish(String achieveId);

    Achievement collectAchievementReward(String achieveId);

    boolean hasUncollectedTask();

    boolean hasUncollectedAchievement();

    List<JiTask> getUncollectedTask();

    List<Achievement> getUncollectedAchievement();
}

/*
 * Forwards task and achievement operations to the IJiData returned by getJiData and sends
 * notifications through methods inherited from TaskObserverController. Every method here returns
 * null or false when getJiData yields null. Finishing a task sends a "reward to be collected"
 * notification, and collecting a task reward sends an "all collected" notification once no
 * uncollected task remains; achievement calls are forwarded with no notification. TaskRunnable
 * runs on mHandler, stamps the coin refresh start time, asks observers to refresh coins and posts
 * itself again.
 */
package com.st.rewardsdk.controller;

import android.os.Handler;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.TaskObserverController;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.data.interf.IJiData;

public abstract class BaseJiController extends TaskObserverController implements IBaseJiController {

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the controller
     * must be built on a thread that has one, usually the main thread.
     */
    protected Handler mHandler = new Handler();
    /**
     * Only one runnable instance exists, so removeCallbacks(this) in run can cancel any pending
     * post of it before the next one is queued.
     */
    protected TaskRunnable mTaskRunnable = new TaskRunnable();

    /**
     * May return null; each caller checks it before use and falls back to null or false.
     */
    public abstract IJiData getJiData();

    @Override
    public Achievement collectAchievementReward(String achieveId) {
        if (getJiData() != null) {
            return getJiData().collectAchievementReward(achieveId);
        }
        return null;
    }

    @Override
    public JiTask forceCorrectTaskFinish(String taskId, int currValue) {
        if (getJiData() != null) {
            JiTask jiTask = getJiData().forceCorrectTaskFinish(taskId, currValue);
            if (jiTask != null && jiTask.getTaskState() == TaskState.TO_BE_COLLECTED) {
                notifyHasRewardToBeCollected();
            }
            return jiTask;
        }
        return null;
    }

    @Override
    public Achievement achievementFinish(String achieveId) {
        if (getJiData() != null) {
            return getJiData().achievementFinish(achieveId);
        }
        return null;
    }

    @Override
    public JiTask taskFinish(String taskId) {
        if (getJiData() != null) {
            JiTask jiTask = getJiData().taskFinish(taskId);
            if (jiTask != null && jiTask.getTaskState() == TaskState.TO_BE_COLLECTED) {
                notifyHasRewardToBeCollected();
            }
            return jiTask;
        }
        return null;
    }

    @Override
    public JiTask collectTaskReward(String taskId) {
        if (getJiData() != null) {
            JiTask jiTask = getJiData().collectTaskReward(taskId);
            if (!hasUncollectedTask()) {
                notifyAllRewardHasBeenCollected();
            }
            return jiTask;
        }
        return null;
    }

    @Override
    public boolean hasUncollectedTask() {
        if (getJiData() != null) {
            return getJiData().hasUncollectedTask();
        }
        return false;
    }

    @Override
    public boolean hasUncollectedAchievement() {
        if (getJiData() != null) {
            return getJiData().hasUncollectedAchievement();
        }
        return false;
    }

    //定时刷新任务
    protected class TaskRunnable implements Runnable {

        long refreshInterval = 0;

        public TaskRunnable() {
            // In milliseconds: 1000 * 60 * 5 = 300000 (5 minutes) under the AB test, otherwise
            // 1000 * 60 * 60 = 3600000 (1 hour).
            refreshInterval = Utils.isABTest() ? 1000 * 60 * 5 : 1000 * 60 * 60;
        }

        @Override
        public void run() {
            // The start time is saved before observers are notified, so any remaining-time value
            // read during the refresh already counts from this run.
            if (getJiData() != null) {
                getJiData().getRewardSp().saveCoinStartRefreshTime();
            }
            notifyRefreshCoin();
            LogUtils.debug(JiController.TAG, "定时刷新幸运金币时间已到，即将开始刷新金币..." + (refreshInterval / 1000) + "秒后重新刷新");
            // Removing first keeps at most one pending post, even if run was also called directly
            // while a delayed post was queued.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, refreshInterval);
        }
    }
}

/*
 * Keeps the daily-achievement list in a lazily made singleton, loading saved states from
 * ServiceLocator or building one UNDO bean per insist reward. getList unlocks the next UNDO day
 * when today's task progress is 100, at most once per date. toGetAchievementCoin pays a
 * collectable day and marks it DONE. The list is saved after each change.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.bean.AchievementDayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

/**
 * The daily achievements: the n-th day on which all daily tasks are done unlocks the n-th entry
 * of the config's insist_rewards. States are kept in ServiceLocator.
 */
public class AchievementManager {
    private static final String KEY_DAYS = "achievement_days";
    private static final String KEY_LAST_DAY = "achievement_last_day";

    private static AchievementManager sInstance;
    private List<AchievementDayBean> mList;

    private AchievementManager() {
        mList = ServiceLocator.get(KEY_DAYS);
        // The saved list is used when present; a missing or empty one is rebuilt, and a null
        // reward list leaves the manager empty. For example, rewards [100, 200] give day 0 with
        // 100 coins and day 1 with 200.
        if (mList == null || mList.isEmpty()) {
            mList = new ArrayList<>();
            List<Integer> rewards = JiController.getsInstance().getInsistRewards();
            for (int i = 0; rewards != null && i < rewards.size(); i++) {
                mList.add(new AchievementDayBean(i, rewards.get(i)));
            }
        }
    }

    public static AchievementManager getInstance() {
        // The instance is made on the first call, with no locking.
        if (sInstance == null) {
            sInstance = new AchievementManager();
        }
        return sInstance;
    }

    public List<AchievementDayBean> getList() {
        // Each read may unlock a day, so hasRewardCoin, which reads through getList, can trigger
        // it too.
        if (JiController.getsInstance().getUserTaskProgress() == 100) {
            achievementDayOver();
        }
        return mList;
    }

    public boolean hasRewardCoin() {
        for (AchievementDayBean bean : getList()) {
            if (bean.getTaskState() == TaskState.TO_BE_COLLECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Today's tasks are all done: the next locked day becomes collectable, once per day.
     */
    public void achievementDayOver() {
        String today = SignDataManager.stampToDate(Utils.getNtpCurrentTime());
        // Today's date, from NTP time formatted by SignDataManager, is compared with the stored
        // date of the last unlock, so a second call on the same day does nothing.
        if (today.equals(ServiceLocator.get(KEY_LAST_DAY))) {
            return;
        }
        // Only the first UNDO day changes; for example, states DONE, UNDO, UNDO unlock day 1. The
        // date is saved only then, so with no UNDO day left nothing is stored.
        for (AchievementDayBean bean : mList) {
            if (bean.getTaskState() == TaskState.UNDO) {
                bean.setTaskState(TaskState.TO_BE_COLLECTED);
                ServiceLocator.checkValue(KEY_LAST_DAY, today);
                ServiceLocator.checkValue(KEY_DAYS, mList);
                return;
            }
        }
    }

    public void toGetAchievementCoin(AchievementDayBean bean) {
        if (bean == null || bean.getTaskState() != TaskState.TO_BE_COLLECTED) {
            return;
        }
        // The controller is told the day position first; the day then becomes DONE and the list is
        // saved, so a second call for the same bean returns early.
        JiController.getsInstance().insist(bean.getDayPosition());
        bean.setTaskState(TaskState.DONE);
        ServiceLocator.checkValue(KEY_DAYS, mList);
    }
}

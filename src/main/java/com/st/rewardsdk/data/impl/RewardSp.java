/*
 * Keeps reward-task and achievement progress in a preferences store from PrefsHelper, under keys
 * built from fixed prefixes plus a task or achievement id, and hands coin balance and withdrawal
 * history to a SpCoinData instance. Most writers first call isTimeCorrect, which needs a network
 * and, unless the A/B config turns the check off, a synced NTP clock whose GMT+8 day-of-year and
 * hour match the local clock; if it fails, the write is skipped without notice. Timestamps come
 * from Utils.getNtpCurrentTime. A task's bare id key holds its finish count, and the collect_task_
 * key holds how many rewards were collected.
 */
package com.st.rewardsdk.data.impl;

import android.content.Context;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.PrefsEditor;
import com.st.rewardsdk.TimeCheckUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.data.interf.ICoinData;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.NtpTimeManager;

public class RewardSp {
    private static final String COLLECT_TASK_PRE = "collect_task_";
    private static final String COLLECT_ACHIEVEMENT_PRE = "collect_achievement_";
    private static final String TASK_COLLECT_AT_PRE = "task_collect_at_";
    private static final String ACHIEVEMENT_COLLECT_AT_PRE = "achievement_collect_at_";
    private static final String TASK_FINISH_AT_PRE = "task_finish_at_";
    private static final String FORCE_INVALID_TASK_PRE = "force_invalid_task_";
    private static final String EXTRACT_TIMES = "extract_times";
    private Context mContext;
    private PrefsEditor mSp;
    ICoinData mCoinData;
    /**
     * In-memory copy of the stored extract count, loaded once in the constructor and kept in step
     * by addExtractTimes.
     */
    protected int mExtractTimes = 0;

    public RewardSp(Context context) {
        mContext = context;
        mSp = PrefsHelper.getPrefs(context, "sp_reward_achievement");
        mCoinData = new SpCoinData(context);
        mExtractTimes = mSp.getInt(EXTRACT_TIMES, 0);
    }

    /**
     * Read-increment-write on an int key; a missing key reads as 0 and becomes 1. It runs its own
     * time check, so callers that already checked repeat the network and clock test.
     */
    private void addCount(String key) {
        if (!isTimeCorrect()) {
            return;
        }
        int times = mSp.getInt(key, 0);
        times += 1;
        mSp.putInt(key, times);
        mSp.apply();
    }

    private int getCount(String key) {
        return mSp.getInt(key, 0);
    }

    private long getTime(String key) {
        // -1 means the time was never recorded; resetTaskStateDueToDayChange writes -1 to return a
        // key to this state.
        return mSp.getLong(key, -1L);
    }

    /**
     * No time check here; collectTaskReward and forceCorrectTaskFinishTimes check before calling
     * it.
     */
    private void saveTime(String key) {
        mSp.putLong(key, Utils.getNtpCurrentTime());
        mSp.apply();
    }

    public void addCoin(long coins) {
        if (!isTimeCorrect()) {
            return;
        }
        mCoinData.addCoin(coins);
    }

    /**
     * No time check, and it uses a synchronous commit where the rest of the class uses apply.
     */
    public void addExtractTimes() {
        mExtractTimes++;
        mSp.putInt(EXTRACT_TIMES, mExtractTimes).commit();
    }

    /**
     * 累加游戏时长
     */
    public long addPlayTimeLong(long time) {
        // Two counters: key_resume_game_long is progress toward the play-time task and is zeroed
        // by resetPlayTimeLong, while key_total_play_game_long only grows.
        long totalPlayLong = mSp.getLong("key_total_play_game_long", 0L);
        long rsl = mSp.getLong("key_resume_game_long", 0L);
        if (!isTimeCorrect()) {
            // When the time check fails, the current progress comes back unchanged and nothing is
            // added.
            return rsl;
        }
        // Each addition is clamped to 0..7200, two hours if the value is seconds as the log
        // states; -5 adds 0 and 9000 adds 7200.
        time = Math.min(Math.max(0, time), 2*60*60L); //两小时以内生效
        rsl += time;
        totalPlayLong += time;
        LogUtils.debug(JiController.TAG, "添加游戏时长，本次任务累计已经玩了" + rsl + "秒, 该用户游戏总时长:" + totalPlayLong);
        mSp.putLong("key_resume_game_long", rsl);
        mSp.putLong("key_total_play_game_long", totalPlayLong);
        mSp.apply();
        return rsl;
    }


    public void clearHistory() {
        mCoinData.clearHistroy();
    }

    /**
     * 收集成就奖励
     */
    public void collectAchievementReward(String achievementId) {
        if (!isTimeCorrect()) {
            return;
        }
        String key = COLLECT_ACHIEVEMENT_PRE + achievementId;
        LogUtils.debug(JiController.TAG, "收集成就奖励:" + achievementId);
        // Set to 1 rather than incremented, so getCollectAchievementRewardTimes never returns more
        // than 1.
        mSp.putInt(key, 1);
        mSp.apply();
        saveAchievementCollectAt(achievementId);
    }


    /**
     * 收集任务奖励
     */
    public void collectTaskReward(String taskId) {
        if (!isTimeCorrect()) {
            return;
        }
        String key = COLLECT_TASK_PRE + taskId;
        String collectAtKey = TASK_COLLECT_AT_PRE + taskId;
        // Bumps the collected count, stamps the collect time and zeroes the bare-id finish count,
        // so the task has to be finished again before its next collection.
        addCount(key);
        saveTime(collectAtKey);
        setTaskFinishTimes(taskId, 0);
        LogUtils.debug(JiController.TAG, "收集一次任务奖励:" + taskId + "，当前收集:" + getCount(key) + "次");
        // Collecting the play-time reward also zeroes the running play-time progress through
        // resetPlayTimeLong.
        if ("play_times_long_reward".equals(taskId)) {
            LogUtils.debug(JiController.TAG, "由于收集了时长奖励，重新开始计时...");
            resetPlayTimeLong();
        }
    }

    /**
     * Reconciles the stored collected count with an outside value: when they match nothing
     * changes; otherwise the count becomes largestReward - 1 floored at 0, so largestReward 3 over
     * a stored 5 gives 2 and largestReward 0 gives 0. The collect and finish times are then
     * stamped, and the finish count is set to finishTimes.
     */
    public void forceCorrectTaskFinishTimes(String taskKey, int finishTimes, int largestReward) {
        if (!isTimeCorrect()) {
            return;
        }
        String key = COLLECT_TASK_PRE + taskKey;
        String collectAtKey = TASK_COLLECT_AT_PRE + taskKey;
        int currTimes = getCount(key);
        if (currTimes == largestReward) {
            LogUtils.debug(JiController.TAG, "上一次收集次数一致，不更新");
            return;
        }
        currTimes = Math.max(largestReward - 1, 0);
        mSp.putInt(key, currTimes);
        mSp.apply();
        saveTime(collectAtKey);
        saveTaskFinishAt(taskKey);
        setTaskFinishTimes(taskKey, finishTimes);
    }

    /**
     * 封禁任务
     */
    public void forceSetTaskInvalid(String taskId) {
        // No time check; this class never clears the flag, and isTaskForceInvalid reads it.
        String key = FORCE_INVALID_TASK_PRE + taskId;
        mSp.putBoolean(key, true);
        mSp.apply();
    }

    public long getAchievementCollectAt(String achievementId) {
        String key = ACHIEVEMENT_COLLECT_AT_PRE + achievementId;
        return getTime(key);
    }

    /**
     * 成就达成「次数」
     */
    public int getAchievementFinishedTimes(String achievementId) {
        // Reads the bare achievement id key, which saveAchievementFinish only ever sets to 1.
        return mSp.getInt(achievementId, 0);
    }

    public long getCoin() {
        return mCoinData.getCoin();
    }

    public long getCoinStartRefreshTime() {
        long lastCoinFreshTime = mSp.getLong("ji_ntp_refresh_start_time", -1L);
        // With no stored start time, it tries to save the current NTP time but still returns -1
        // for this call; later calls see the saved value if the time check passed.
        if (lastCoinFreshTime == -1L) {
            saveCoinStartRefreshTime();
        }
        LogUtils.debug(JiController.TAG, "上一次金币刷新时间:" + lastCoinFreshTime);
        return lastCoinFreshTime;
    }

    //已收集成就「次数」
    public int getCollectAchievementRewardTimes(String achivementId) {
        String key = COLLECT_ACHIEVEMENT_PRE + achivementId;
        return mSp.getInt(key, 0);
    }

    public int getCollectTaskRewardTimes(String taskId) {
        String key = COLLECT_TASK_PRE + taskId;
        return getCount(key);
    }

    public int getExtractTimes() {
        return mExtractTimes;
    }

    public long getJiStartTime() {
        return mSp.getLong("ji_start_ntp_time", 0L);

    }

    public long getLastSignRemindTime() {
        return mSp.getLong("last_sign_remind_time", -1L);
    }

    // 任务达成时间
    public long getTaskFinishAt(String taskId) {
        String key = TASK_FINISH_AT_PRE + taskId;
        return getTime(key);
    }

    //任务完成「次数」
    public int getTaskFinishedTimes(String taskId) {
        // The finish count sits under the bare task id, written by saveTaskFinish,
        // setTaskFinishTimes and resetTaskStateDueToDayChange.
        return getCount(taskId);
    }

    //收集任务奖励时间
    public long getTaskRewardCollectAt(String taskId) {
        String key = TASK_COLLECT_AT_PRE + taskId;
        return getTime(key);
    }

    public long getUserTotalPlayTimeLong() {
        return mSp.getLong("key_total_play_game_long", 0L);
    }

    public List<WithdrawBean> getWithdrawHistory() {
        return mCoinData.getWithdrawHistory();
    }


    /**
     * 判断本次打开与上一次打开是否跨天（按北京时区的年份和年内天数比较），
     * 跨天时记录本次打开时间。
     *
     * @return true/false 是否跨天
     */
    public boolean isJiOpenDayChange() {
        // 第一次打开时间
        long startTime = getJiStartTime();
        long currentTime = Utils.getNtpCurrentTime();
        // 上一次打开时间
        long lastOpenTime = mSp.getLong("ji_last_open_time", 0L);

        Calendar startCalendar, currentCalendar, lastOpenCalendar;

        LogUtils.debug(JiController.TAG, "第一次安装时间:" + startTime + "  服务器时间：" + currentTime + "  上一次打开时间:" + lastOpenTime);
        if (startTime == 0L) {
            LogUtils.debug(JiController.TAG, "记录第一次打开时间:" + (currentTime / ((1000 * 60 * 60 * 24))));
            mSp.putLong("ji_start_ntp_time", currentTime);
        }
        // On the first recorded open, it stores the open time and reports no day change.
        if (lastOpenTime == 0L) {
            mSp.putLong("ji_last_open_time", currentTime);
            mSp.apply();
            return false;
        }

        startCalendar = Calendar.getInstance();
        startCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 时区，使用北京时区
        startCalendar.setTimeInMillis(startTime);

        currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 时区，使用北京时区
        currentCalendar.setTimeInMillis(currentTime);

        lastOpenCalendar = Calendar.getInstance();
        lastOpenCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        lastOpenCalendar.setTimeInMillis(lastOpenTime);

        // startDay is computed only for the log line; the decision uses the current and last-open
        // dates.
        long startDay = startCalendar.get(Calendar.DAY_OF_YEAR);
        long currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        long lastOpenDay = lastOpenCalendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int lastOpenYear = lastOpenCalendar.get(Calendar.YEAR);
        LogUtils.debug(JiController.TAG, "第一次安装时间:" + startDay + "  服务器时间：" + currentYear + "年第" + currentDay + "天，上一次打开时间:" + lastOpenYear + "年第" + lastOpenDay + "天");
        // Year and day-of-year are compared in GMT+8. Last open Dec 31 23:30 and now Jan 1 00:10
        // differ in year, so it returns true and stores the new open time.
        if (currentYear == lastOpenYear && lastOpenDay == currentDay) {
            return false;
        } else {
            mSp.putLong("ji_last_open_time", currentTime);
            mSp.apply();
        }
        return true;
    }


    public boolean isSameDayWithNtpTime(long timeMills) {
        // The NTP time, not the device clock, is the reference for "today".
        return TimeCheckUtils.checkIsSameDayByTimeMillis(timeMills, Utils.getNtpCurrentTime());
    }

    public boolean isTaskForceInvalid(String taskId) {
        String key = FORCE_INVALID_TASK_PRE + taskId;
        return mSp.getBoolean(key, false);
    }

    //无网络下，NTP本地时间无法校验
    public boolean isTimeCorrect() {
        // Offline it always returns false, even when the A/B config disables the server-time
        // check.
        if (!NetworkInfo.isNetworkAvailable(mContext)) {
            LogUtils.debug(JiController.TAG, "====无网络状态，无法校验服务器时间");
            return false;
        }
        JiAB ab = JiController.getsInstance().getJiAB();
        if (ab == null) {
            LogUtils.debug("TimeTag", "激励ab为空，默认开启服务器时间校验");
        }
        // A missing A/B config counts as the check being on.
        if (ab == null || (ab != null && ab.isServerTimeCheckOpen())) {
            LogUtils.debug("TimeTag", "ab为空默认校验或者ab下发需要校验服务器时间");
            boolean bStarted = NtpTimeManager.instance.isSynced();
            // Under Utils.isABTest the sync state is treated as done, so the comparison runs with
            // whatever NTP time is available.
            if (Utils.isABTest()) {
                bStarted = true;
            }

            if (!bStarted) {
                LogUtils.debug(JiController.TAG, "====服务器时间未初始化完成");
                return false;
            } else {
                long localTime = Utils.getLocalTime();
                long ntpTime = Utils.getNtpCurrentTime();

                Calendar localCalendar = Calendar.getInstance();
                localCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 时区，使用北京时区

                localCalendar.setTimeInMillis(localTime);

                Calendar serverCalendar = Calendar.getInstance();
                serverCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 时区，使用北京时区
                serverCalendar.setTimeInMillis(ntpTime);

                long localDay = localCalendar.get(Calendar.DAY_OF_YEAR);
                long serverDay = serverCalendar.get(Calendar.DAY_OF_YEAR);
                long localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
                long serverHour = serverCalendar.get(Calendar.HOUR_OF_DAY);
                // It passes only if day-of-year and hour-of-day match in GMT+8. Local 10:59
                // against server 11:01 fails even though they are two minutes apart, and the year
                // is not compared.
                boolean isCorrect = localDay == serverDay && localHour == serverHour;
                LogUtils.debug(JiController.TAG, "====本机时间是否正确:" + isCorrect + " ===本机时间:" + localDay +"天" + localHour + "小时，服务器时间:" + serverDay +"天"+serverHour +"小时。");
                return isCorrect;
            }
        } else {
            LogUtils.debug("TimeTag", "ab下发不需要校验服务器时间");
            // Reached only after the network check has passed.
            return true;
        }


    }

    public void resetPlayTimeLong() {
        if (!isTimeCorrect()) {
            return;
        }
        // Zeroes the progress and the bare-id count of the play-time task; the lifetime total is
        // kept.
        mSp.putLong("key_resume_game_long", 0L);
        mSp.putInt("play_times_long_reward", 0);
        mSp.apply();
    }

    /**
     * No time check. It clears the finish count, the collected count and both timestamps back to
     * the -1 sentinel, and leaves the force-invalid flag as it is.
     */
    public void resetTaskStateDueToDayChange(String taskKey) {
        String finishedTimesKey = COLLECT_TASK_PRE + taskKey;
        String completeAtKey = TASK_FINISH_AT_PRE + taskKey;
        String collectAtKey = TASK_COLLECT_AT_PRE + taskKey;
        mSp.putInt(taskKey, 0);
        mSp.putInt(finishedTimesKey, 0);
        mSp.putLong(completeAtKey, -1L);
        mSp.putLong(collectAtKey, -1L);
        mSp.apply();
    }

    /**
     * 记录成就奖励收集时间
     */
    public void saveAchievementCollectAt(String achiement) {
        if (!isTimeCorrect()) {
            return;
        }
        String key = ACHIEVEMENT_COLLECT_AT_PRE + achiement;
        mSp.putLong(key, Utils.getNtpCurrentTime());
        mSp.apply();
    }

    /**
     * 记录成就达成
     */
    public void saveAchievementFinish(String achievementId) {
        if (!isTimeCorrect()) {
            return;
        }
        LogUtils.debug(JiController.TAG, "达成一次成就:" + achievementId);
        // Set to 1, not incremented, so an achievement's finish count is either 0 or 1.
        mSp.putInt(achievementId, 1);
        mSp.apply();
    }

    public void saveCoinStartRefreshTime() {
        if (!isTimeCorrect()) {
            return;
        }
        // Both overloads run the time check, so here it runs twice.
        saveCoinStartRefreshTime(Utils.getNtpCurrentTime());
    }

    public void saveLastSignRemindTime(long currentTime) {
        if (!isTimeCorrect()) {
            return;
        }
        LogUtils.debug(JiController.TAG, "记录本次插入签到提醒日历时间:" + currentTime);
        mSp.putLong("last_sign_remind_time", currentTime);
        mSp.apply();
    }

    /**
     * 记录任务完成时间和完成次数
     */
    public void saveTaskFinish(String taskId) {
        if (!isTimeCorrect()) {
            return;
        }
        // The timestamp is written before the count is bumped, so saveTaskFinishAt's one-shot
        // guard sees the earlier count. For the two one-shot ids, the first finish time is kept
        // while the count still grows.
        saveTaskFinishAt(taskId);
        addCount(taskId);
        LogUtils.debug(JiController.TAG, "新完成一次任务:" + taskId + ", 已完成:" + getCount(taskId));
    }


    public void saveTaskFinishAt(String taskId) {
        if (!isTimeCorrect()) {
            return;
        }
        // These two tasks keep their first finish time once their bare-id count has reached 1.
        if ("open_calendar_remind_reward".equals(taskId)
                || "new_user_reward".equals(taskId)) {
            int count = mSp.getInt(taskId, 0);
            if (count >= 1) {
                return;
            }
        }
        String key = TASK_FINISH_AT_PRE + taskId;
        mSp.putLong(key, Utils.getNtpCurrentTime());
        mSp.apply();
    }

    public void setCoin(long coins) {
        if (!isTimeCorrect()) {
            return;
        }
        mCoinData.setCoin(coins);
    }


    /**
     * Used with 0 after a collection and with an outside value from forceCorrectTaskFinishTimes.
     */
    public void setTaskFinishTimes(String taskId, int times) {
        if (!isTimeCorrect()) {
            return;
        }
        mSp.putInt(taskId, times);
        mSp.apply();
    }

    /**
     * 提现
     */
    public void withdraw(WithdrawBean bean) {
        // No time check, unlike the coin setters.
        mCoinData.withdraw(bean);
    }

    public void saveCoinStartRefreshTime(long startTs) {
        if (!isTimeCorrect()) {
            return;
        }
        // Read back by getCoinStartRefreshTime.
        mSp.putLong("ji_ntp_refresh_start_time", startTs);
        mSp.apply();
        LogUtils.debug(JiController.TAG, "更新金币刷新时间...:" + startTs);
    }
}

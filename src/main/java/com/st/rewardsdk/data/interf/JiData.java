/*
 * Builds task, achievement and reward state from two configuration JSON objects, and exposes it
 * together with coin, play-time and refresh-timer values held in the shared mSp store. The
 * constructor runs init, which reads ad positions and links from the AB ad config and parses
 * reward lists, tasks and achievements from the main config. init then sets initSuccess and starts
 * play-time recording. getUserTask re-sorts and filters mUserTask on every call, computing
 * countdowns from NTP time and finishing tasks whose wait has run out. Most other methods delegate
 * straight to mSp, so its stored state is shared with the inherited LetoData code.
 */
package com.st.rewardsdk.data.interf;

import android.content.Context;
import android.util.Log;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.st.rewardsdk.TimeCheckUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.controller.JiRecordController;
import com.st.rewardsdk.data.JiConfigLoader;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.data.impl.LetoData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.Analytics;

public class JiData extends LetoData implements IJiData {
    /**
     * Set by init: true only when at least one user task was parsed, and read back through
     * initSuccess().
     */
    public boolean initSuccess = false;
    /**
     * Main config object from JiConfigLoader.loadJiConfig, kept so getJsonContent can return it
     * after init.
     */
    public JSONObject jsonObject;

    public JiData(Context contextRef) {
        init(contextRef);
    }

    @Override
    public JSONObject getJsonContent() {
        return jsonObject;
    }

    @Override
    public void init(Context context) {
        // Parent initialisation runs first, before any inherited field below is assigned or parsed
        // into.
        super.init(context);

        // optInt yields 0 for a missing or non-numeric key, so an absent position is stored as 0.
        JSONObject jSONObjectAb = JiConfigLoader.loadAbAdConfig(context);
        mRewardAdPosition = jSONObjectAb.optInt("ji_reward_position");
        mNativeAdPosition = jSONObjectAb.optInt("ji_native_position");
        mEnforeRewardAdPosition = jSONObjectAb.optInt("ji_enforce_reward_position");
        mEnforeFullAdPosition = jSONObjectAb.optInt("ji_enforce_full_position");
        mJiABServerID = jSONObjectAb.optInt("ji_ab");
        mExtraUrl = jSONObjectAb.optString("extra_url");
        mGameShareUrl = jSONObjectAb.optString("share_link");

        jsonObject = JiConfigLoader.loadJiConfig(context);

        String insistRewards = jsonObject.optString("insist_rewards");

        String signRewards = jsonObject.optString("sign_rewards");

        String achievementRewards = jsonObject.optString("achievement_reward");
        String achievement = jsonObject.optString("achievement");
        // taskStr goes into a field, not a local, and is set before the reset check and
        // parseUserTask run.
        taskStr = jsonObject.optString("task");
        // Runs before the reward, task and achievement lists are parsed, so those parses follow
        // whatever state the check leaves behind.
        checkIfNeedResetData();
        parseInsistReward(insistRewards);

        parseSignReward(signRewards);

        parseAchievementReward(achievementRewards);
        parseUserTask(context);
        parseUserAchievement(achievement);

        // A missing or empty task list leaves initSuccess false, even though the rest of init
        // still runs.
        if (mUserTask != null && mUserTask.size() > 0) {
            initSuccess = true;
            LogUtils.debug(JiController.TAG, "任务系统初始化成功！！！！");
        } else {
            initSuccess = false;
        }
        //进行任务系统运行时间的记录
        startRecordGamePlayTime(context);
    }

    /**
     * 重新对用户的任务进行排序：待领取的、进行中的、倒计时中的、已完成的。
     */
    private void sortUserTask() {
        // Tasks skipped below are dropped from mUserTask for good, because the list is cleared and
        // refilled only with the kept ones, so later calls see the shorter list.
        if (mUserTask == null) return;
        List<JiTask> doneTasks = new ArrayList<>();
        List<JiTask> collectionTask = new ArrayList<>();
        List<JiTask> doingTasks = new ArrayList<>();
        List<JiTask> mTaskInCountdown = new ArrayList<>();

        for (JiTask jiTask : mUserTask) {
            long finishTime = jiTask.getTaskFinishAt();
            //新用户任务只有未完成或当天完成时才有效
            if (jiTask.isNewUserTask()) {
                // -1 marks a task not yet finished; a finished new-user task is kept only on the
                // same NTP day it was finished.
                boolean isValidTask = finishTime == -1 || mSp.isSameDayWithNtpTime(finishTime);
                LogUtils.debug(JiController.TAG, "新用户任务【" + jiTask.getTaskName() + "】状态有效:" + isValidTask);
                if (!isValidTask) {
                    continue;
                }
                if (jiTask.isNextOpenReward()) {
                    //客户端AB在51到100之间时不添加次日签到任务
                    int ab = Analytics.getInstance().getEnvironment().getClientAb();
                    if (ab >= 51 && ab <= 100) {
                        LogUtils.debug(JiController.TAG, "客户端AB:" + ab + "，不添加次日签到任务");
                        continue;
                    }
                }
            }
            if (!jiTask.isShowInTaskList()) {
                continue;
            }

            // A task forced invalid through forceSetTaskInvalid is hidden, except on the same NTP
            // day as its finish time.
            if (mSp.isTaskForceInvalid(jiTask.getId()) && !mSp.isSameDayWithNtpTime(finishTime)) {
                LogUtils.debug(JiController.TAG, "任务【" + jiTask.getTaskName() + "】已经被全部完成，强制设为无效");
                continue;
            }
            // The collect time is loaded from mSp first because calculateTimesUntilNextReward
            // measures the wait from it.
            jiTask.setTaskRewardCollectAt(mSp.getTaskRewardCollectAt(jiTask.getId()));
            calculateTimesUntilNextReward(jiTask);
            //对成就系统进行处理
            if ("achievement_hall".equals(jiTask.getId())) {
                if (hasUncollectedAchievement()) {
                    jiTask.setTaskState(TaskState.TO_BE_COLLECTED);
                } else {
                    jiTask.setTaskState(TaskState.UNDO);
                }
            }
            // State is tested before the countdown check, so a countdown task already made
            // TO_BE_COLLECTED by calculateTimesUntilNextReward lands in the collect group.
            if (jiTask.getTaskState() == TaskState.DONE) {
                doneTasks.add(jiTask);
            } else if (jiTask.getTaskState() == TaskState.TO_BE_COLLECTED) {
                collectionTask.add(jiTask);
            } else if (jiTask.isCountDownTask() && jiTask.getTimesUntilNextReward() > 0) {
                mTaskInCountdown.add(jiTask);
            } else {
                doingTasks.add(jiTask);
            }
        }

        mUserTask.clear();
        //倒序添加
        if (doneTasks.size() > 0) {
            // Each group is inserted at index 0, so the last insert ends up first: the final order
            // is collectable, in progress, counting down, then done, each group keeping its scan
            // order.
            mUserTask.addAll(0, doneTasks);
        }
        if (mTaskInCountdown.size() > 0) {
            mUserTask.addAll(0, mTaskInCountdown);
        }
        if (doingTasks.size() > 0) {
            mUserTask.addAll(0, doingTasks);
        }
        if (collectionTask.size() > 0) {
            mUserTask.addAll(0, collectionTask);
        }
    }

    /**
     * Sets the task's seconds until the next reward. When the wait has ended for a countdown or
     * next-open task, it finishes the task and marks it collectable. Interval tasks count from the
     * last collect time, next-open tasks count to 20:00 on the day after the start time, and all
     * others get 0.
     */
    private void calculateTimesUntilNextReward(JiTask jiTask) {
        //计算距离下次发奖励的剩余时间（秒）
        if (jiTask.getRewardInterval() > 0 && jiTask.getTimesCollected() < jiTask.getRewardTimesLimit()) {
            // Example: an interval of 30 gives 1,800,000 ms; if the reward was collected 10
            // minutes ago, 1,200,000 ms remain, which becomes 1200 seconds.
            long intervalTime = jiTask.getRewardInterval() * 60000L;
            // Under Utils.isABTest the configured interval is ignored and a fixed 60-second wait
            // is used.
            long nextRewardTime = Utils.isABTest() ? 60 * 1000 : intervalTime;
            // If the collect time is 0, the elapsed time equals the current epoch time, so dis
            // goes negative and the wait becomes 0.
            long dis = nextRewardTime - (Utils.getNtpCurrentTime() - jiTask.getTaskRewardCollectAt());

            long timesUntilNextReward = dis / 1000;

            if (timesUntilNextReward > 0) {
                //abtest下剩余时间最多60秒
                if (Utils.isABTest()) {
                    timesUntilNextReward = Math.max(0, Math.min(timesUntilNextReward, 60));
                }
                jiTask.setTimesUntilNextReward(timesUntilNextReward);
            } else {
                jiTask.setTimesUntilNextReward(0);
            }
            //仅限CountDown任务，倒计时到0，则任务完成。
            if (jiTask.isCountDownTask() && timesUntilNextReward <= 0) {
                // taskFinish runs again on every sort while the wait stays at 0 and collections
                // remain below the limit.
                taskFinish(jiTask.getId());
                jiTask.setTaskState(TaskState.TO_BE_COLLECTED);
            }
        } else if (jiTask.isNextOpenReward() && jiTask.getTimesCollected() < jiTask.getRewardTimesLimit()) {
            long now = Utils.getNtpCurrentTime();
            // Both calendars pass through TimeCheckUtils.convertTimeZone before their time is set,
            // so the 20:00 target is computed in that calendar's zone.
            Calendar currentRemindTimer = Calendar.getInstance();
            TimeCheckUtils.convertTimeZone(currentRemindTimer);
            currentRemindTimer.setTimeInMillis(now);
            //计算到激励系统启动后第二天20点的剩余倒计时
            long jiStartTime = mSp.getJiStartTime();
            // With no stored start time the current time is used, so the target becomes 20:00
            // tomorrow.
            if (jiStartTime == 0) {
                jiStartTime = Utils.getNtpCurrentTime();
            }
            Calendar signSecondDayRemindTimer = Calendar.getInstance();
            TimeCheckUtils.convertTimeZone(signSecondDayRemindTimer);
            signSecondDayRemindTimer.setTimeInMillis(jiStartTime);
            signSecondDayRemindTimer.add(Calendar.DAY_OF_YEAR, 1);
            signSecondDayRemindTimer.set(Calendar.HOUR_OF_DAY, 20);
            signSecondDayRemindTimer.set(Calendar.MINUTE, 0);
            signSecondDayRemindTimer.set(Calendar.SECOND, 0);

            // Example: a start at 15:00 on day one with now at 10:00 on day two leaves ten hours,
            // 36000 seconds; any time after 20:00 on day two gives 0.
            long nextDayRemindTimeUntilSign = (signSecondDayRemindTimer.getTimeInMillis() - currentRemindTimer.getTimeInMillis()) / 1000;
            long timesUntilNextReward = Math.max(0, nextDayRemindTimeUntilSign);
            Log.d(JiController.TAG, "当前时间:" + currentRemindTimer.getTimeInMillis() + "  激励系统启动后的第二天20点时间:" + signSecondDayRemindTimer.getTimeInMillis() + "   次日打开任务可领取剩余时间:" + nextDayRemindTimeUntilSign + "秒");
            jiTask.setTimesUntilNextReward(timesUntilNextReward);
            if (timesUntilNextReward <= 0) {
                //任务完成，到领奖时间了
                taskFinish(jiTask.getId());
                jiTask.setTaskState(TaskState.TO_BE_COLLECTED);
            }
        } else {

            jiTask.setTimesUntilNextReward(0);
        }
    }

    @Override
    public int getUserTaskProgress() {
        // Returns the percentage, 0 to 100, of DONE tasks, leaving out achievement_hall and tasks
        // excluded from today's progress.
        if (mUserTask == null || mUserTask.size() == 0) {
            return 0;
        }
        int total = 0;
        int done = 0;
        for (JiTask jiTask : mUserTask) {
            //抽离成就系统相关
            if (!"achievement_hall".equals(jiTask.getId()) && !jiTask.isExcludeTodayProgress()) {
                total++;
                if (jiTask.getTaskState() == TaskState.DONE) {
                    done++;
                }
            }
        }

        // Example: 3 done of 4 counted gives 0.75 * 100 = 75. With no counted tasks, float 0/0 is
        // NaN, and casting NaN to int yields 0.
        int progress = (int) ((done * 1.0f / (total * 1.0f)) * 100);
        if (progress > 1000) {
            progress = 0;
        }

        LogUtils.debug(JiController.TAG, "当前任务已完成：" + done + "/" + total + "=" + progress);
        return progress;
    }

    @Override
    public long getGainCoins() {
        return mSp.getCoin();
    }

    @Override
    public long getUserTotalPlayGameTimeLong() {
        // The running session time counts only while mSp reports the clock as correct; the stored
        // total is added in either case.
        long timeNow = getRealTimeLong();
        timeNow = mSp.isTimeCorrect() ? timeNow : 0L;
        return timeNow + mSp.getUserTotalPlayTimeLong();
    }

    @Override
    public void setCoins(long coin) {
        mSp.setCoin(coin);
    }

    @Override
    public void addCoins(long coins) {
        mSp.addCoin(coins);
    }

    @Override
    public long getGameRealTimeLong() {
        // Returns 0 instead of the game time whenever mSp says the clock is not correct.
        long timeNow = getGameTimeLong();
        timeNow = mSp.isTimeCorrect() ? timeNow : 0L;
        return timeNow;
    }

    @Override
    public boolean initSuccess() {
        return initSuccess;
    }

    @Override
    public void setLastSignRemindTime(long remindTime) {
        mSp.saveLastSignRemindTime(remindTime);
    }

    @Override
    public long getLastSignRemindTime() {
        return mSp.getLastSignRemindTime();
    }

    @Override
    public long getMainActivtiyStartTime() {
        return JiRecordController.getsInstance().getMainActivityStartTime();
    }

    @Override
    public AdController getNativeAdSource() {
        // -1 means no native position; otherwise the ad is returned only if its style is native.
        if (mNativeAdPosition == -1) {
            return null;
        }

        AdController adController = AdManager.getInstance().getAd(mNativeAdPosition, false);
        if (adController.getStyle().isNativeAd()) {
            return adController;
        } else {
            return null;
        }
    }

    @Override
    public long getRandomCoinRefreshRemainTime() {
        // Returns the seconds until the random-coin refresh, on a one-hour cycle (five minutes
        // under AB test), counted from the stored start time.
        long savedRandomCoinTimer = mSp.getCoinStartRefreshTime();
        long now = Utils.getNtpCurrentTime();
        long intervalTime = Utils.isABTest() ? 1000 * 60 * 5 : 1000 * 60 * 60;
        long dis = now - savedRandomCoinTimer;
        LogUtils.debug(JiController.TAG, "距离现在已经过了" + dis / 1000 + "秒，刷新间隔时间:" + intervalTime / 1000 + "秒");
        // Example: on the one-hour cycle with 600,000 ms elapsed, 3,000,000 ms remain, reported as
        // 3000 s. Once the whole cycle has elapsed, the start time is saved anew and the full
        // interval is returned.
        dis = dis < intervalTime ? intervalTime - dis : intervalTime;
        if (dis >= intervalTime) {
            //重新赋值
            mSp.saveCoinStartRefreshTime();
        }
        // Clamps to between 0 and the interval in seconds; a stored start in the future would
        // otherwise give more than the interval.
        dis = Math.max(0L, Math.min(dis / 1000, intervalTime / 1000));
        LogUtils.debug(JiController.TAG, "当前金币剩余刷新时间为:" + dis + "秒");
        return dis;
    }

    @Override
    public boolean speedRandomCoinRefreshTime(long millisecond) {
        // Moves the stored refresh start back by ten minutes (one minute under AB test), which
        // shortens the remaining wait by that amount.
        long savedRandomCoinTimer = mSp.getCoinStartRefreshTime();
        long now = Utils.getNtpCurrentTime();
        long speedSecond = Utils.isABTest() ? 1000 * 60 : 1000 * 60 * 10;
        long intervalTime = Utils.isABTest() ? 1000 * 60 * 5 : 1000 * 60 * 60;
        savedRandomCoinTimer = savedRandomCoinTimer - speedSecond;
        long dis = now - savedRandomCoinTimer;
        //超过刷新间隔，不允许再减少时间了
        if (dis >= intervalTime) {
            LogUtils.error(JiController.TAG, "当前剩余时间已经不足10分钟，不允许再减少，请耐心等待完...");
            return false;
        } else {
            // Keeps the saved start time from going below 0.
            savedRandomCoinTimer = Math.max(0L, savedRandomCoinTimer);
        }
        LogUtils.debug(JiController.TAG, "减少等待时间10分钟");

        mSp.saveCoinStartRefreshTime(savedRandomCoinTimer);
        return true;
    }

    @Override
    public void forceSetTaskInvalid(String id) {
        mSp.forceSetTaskInvalid(id);
    }

    @Override
    public List<WithdrawBean> getWithdrawHistory() {
        return mSp.getWithdrawHistory();
    }

    @Override
    public void recordWithdraw(WithdrawBean withdrawBean) {
        mSp.withdraw(withdrawBean);
    }

    @Override
    public void clearHistory() {
        mSp.clearHistory();
    }

    @Override
    public List<Achievement> getUserAchievement(Context contextRef) {
        // Returns the list field itself, so callers share it and any change they make to it.
        return mUserAchievement;
    }


    @Override
    public List<JiTask> getUserTask(Context contextRef) {
        // Sorting runs on every call and can call taskFinish for tasks whose wait has ended, so
        // this getter changes stored task state.
        sortUserTask();
        return mUserTask;
    }

    @Override
    public int getEnforceFullAdPosition() {
        return mEnforeFullAdPosition;
    }

    @Override
    public int getEnforceRewardAdPosition() {
        return mEnforeRewardAdPosition;
    }
}

/*
 * Measures how long the user stays on activities flagged by boolean manifest meta-data: reward
 * pages, a task page and a game page marked "leto_game". One application-wide lifecycle callback,
 * registered by startRecordGamePlayTime, stamps NTP-based start times on resume (or on create for
 * the game page) and turns them into seconds on pause or destroy. Reward-page seconds go to the
 * subclass through addPlayTimeLongDueToActivityPause, task-page seconds build up until the task
 * page is destroyed and then reported, and the game page drives a countdown view on the
 * controller. The timing fields are shared by all flagged activities.
 */
package com.st.rewardsdk.data.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;

public abstract class ActivityLifeData {
    /**
     * NTP time in milliseconds when a reward page resumed; 0 means no open visit, and the pause
     * handler resets it to 0.
     */
    protected long resumePlayTime = 0L;

    // 专为leto而做
    protected long startPlayTime = 0; // 开始游戏的时间

    /**
     * Receives the whole seconds of one reward-page visit; the pause handler drops visits over
     * 7200 seconds instead of passing them here.
     */
    abstract void addPlayTimeLongDueToActivityPause(long playSeconds);


    private boolean isLetoActivity(Activity activity) {
        return isMetaActivity(activity, "leto_game");
    }

    /**
     * A missing meta-data bundle, a missing key or any lookup exception all give false.
     */
    private boolean isMetaActivity(Activity activity, String data) {
        try {
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (activityInfo != null && activityInfo.metaData != null) {
                return activityInfo.metaData.getBoolean(data, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isRealMainActivity(Activity activity) {
        return isMetaActivity(activity, "real_main");
    }


    private boolean isRewardActivity(final Activity activity) {
        return isMetaActivity(activity, "reward_when_show_enough");
    }


    protected long taskPageStartTime = 0L; //  任务页前台开始展示的时间


    /**
     * 是否为任务页
     */
    private boolean isTaskActivity(final Activity activity) {
        return isMetaActivity(activity, "reward_task_page");
    }


    /**
     * Adds up seconds over several pause/resume cycles of the task page until the page is
     * destroyed.
     */
    protected long taskPageTimeLong = 0L; //  任务页前台展示时间, 注意是累积量



    protected long getGameTimeLong() {
        // Seconds since the game page was created, or 0 if none was started, clamped to 0..7200,
        // so a clock that went backwards gives 0 and a three-hour gap gives 7200.
        long playSeconds = startPlayTime == 0 ? 0 : (Utils.getNtpCurrentTime() - startPlayTime) / 1000;
        playSeconds = Math.max(0, Math.min(playSeconds, 2 * 3600));


        LogUtils.debug(JiController.TAG, "当次游戏时长：" + playSeconds);
        return playSeconds;
    }


    protected long getRealTimeLong() {
        // Same clamping as the game time, but measured from the last reward-page resume.
        long playSeconds = resumePlayTime == 0 ? 0 : (Utils.getNtpCurrentTime() - resumePlayTime) / 1000;
        playSeconds = Math.max(0, Math.min(playSeconds, 2 * 3600));
        LogUtils.debug(JiController.TAG, "当次实时时长：" + playSeconds);
        return playSeconds;
    }


    private Handler mHandler = new Handler();

    /**
     * Runs ten seconds after the latest resetLetoCountDownTime call and pauses the countdown
     * animation.
     */
    private Runnable mLetoCountDownRunnable = new Runnable() {
        @Override
        public void run() {
                LogUtils.debug(JiController.TAG, "时间已经到了，停止倒计时");
                JiController.getsInstance().pauseCountDownTaskAnim();
        }
    };


    protected void resetLetoCountDownTime(){
        // 10秒之后停止倒计时动画
        try {
            // Removing the pending run first makes each call restart the ten-second window, so
            // only one pause is queued.
            mHandler.removeCallbacks(mLetoCountDownRunnable);
        }catch (Exception e){

        }
        mHandler.postDelayed(mLetoCountDownRunnable, 10000);
    }



    /**
     * The context's application context must be an Application. Each call registers one more
     * callback, and every registered callback handles each event.
     */
    protected void startRecordGamePlayTime(final Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isLetoActivity(activity)) {
                    LogUtils.debug(JiController.TAG, "游戏开始，添加leto倒计时");
                    // Set on create rather than resume, so game time counts from first creation,
                    // including time spent in the background.
                    startPlayTime = Utils.getNtpCurrentTime();
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isRewardActivity(activity)) {
                    resumePlayTime = Utils.getNtpCurrentTime();
                }

                // task页
                if (isTaskActivity(activity)) {
                    LogUtils.debug(JiController.TAG, "本次赚赚页开始计时");
                    taskPageStartTime = Utils.getNtpCurrentTime();
                }

                if (isLetoActivity(activity)) {
                    // 按需添加leto倒计时
                    LogUtils.debug(JiController.TAG, "回到leto游戏页");
                    JiController.getsInstance().addCountDownTaskViewIfNeed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isRewardActivity(activity)) {
                    // If no resume was recorded, resumePlayTime is 0, the difference is far over
                    // two hours, and the visit is dropped. For example, a resume at 1,000,000 ms
                    // and a pause at 1,095,500 ms give 95 seconds.
                    long playSeconds = (Utils.getNtpCurrentTime() - resumePlayTime) / 1000;
                    if (playSeconds > 2 * 3600) {
                        resumePlayTime = 0L;
                        // This return also skips the task-page and game-page checks below for this
                        // activity.
                        return;
                    }
                    LogUtils.debug(JiController.TAG, "本次游戏时长:" + playSeconds + "秒");
                    addPlayTimeLongDueToActivityPause(playSeconds);
                    // 已生效的重置为0
                    resumePlayTime = 0L;
                }

                // task页结束
                if (isTaskActivity(activity)) {
                    // A visit of 30 seconds followed by one of 45 seconds leaves taskPageTimeLong
                    // at 75.
                    long timeTemp = (Utils.getNtpCurrentTime() - taskPageStartTime) / 1000;
                    if (timeTemp > 2 * 3600) {
                        taskPageStartTime = 0L;
                        return;
                    }
                    LogUtils.debug(JiController.TAG, "本次赚赚页时长:" + timeTemp + "秒");
                    taskPageTimeLong += timeTemp;
                    // 已生效的重置为0
                    taskPageStartTime = 0L;
                }

                if (isLetoActivity(activity)) {
                    // leto页暂停事件
                    LogUtils.debug(JiController.TAG, "暂停leto游戏页");
                }
            }


            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 本次时长不为0，task页destroy，真正的结束计时
                if (isTaskActivity(activity)) {
                    LogUtils.debug(JiController.TAG, "本次赚赚页结束计时");
                    // Only a positive total is reported, but the total is cleared either way.
                    if (taskPageTimeLong > 0) {
                        // 统计这次赚赚页时长
                        StaticsHelper.GOLD_EXIT(taskPageTimeLong);

                    }
                    // destroy之后时长清零
                    taskPageTimeLong = 0;
                }


                // 关闭leto游戏页，发放奖励
                if (isLetoActivity(activity)) {
                    LogUtils.debug(JiController.TAG, "关闭leto游戏页，发放奖励");
                    // Also cancels any pending countdown pause, so the runnable cannot fire after
                    // the game page is gone.
                    JiController.getsInstance().removeCountDownTaskView(activity);
                    // 移除倒计时
                    try {
                        mHandler.removeCallbacks(mLetoCountDownRunnable);
                    }catch (Exception e){

                    }

                }

                // Only a destroyed leto page clears the game start time; closing any other
                // activity leaves it as it is.
                if (isLetoActivity(activity)) {
                    startPlayTime = 0;
                }
            }
        });
    }

}

/*
 * A LinearLayout that shows the user's reward tasks from JiController in a RecyclerView, handles
 * taps on each task by its state and id, and credits coins when reward-video callbacks arrive. It
 * listens to RewardManager only while attached to a window. refreshTaskList reloads the list,
 * pushes it to the adapter and restarts a one-second Timer; visibility changes, collected rewards
 * and the red-packet dismissal all call it. The Timer counts down per-task waits and posts button
 * updates to the UI thread. When a countdown task reaches zero while still UNDO, that step marks
 * it finished and refreshes again.
 */
package com.st.rewardsdk.taskmodule.jimodule;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.calendar.CalendarManager;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.adapter.TaskAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;
import com.st.rewardsdk.taskmodule.common.controller.AchievementManager;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.jimodule.interf.OnTaskClickListener;
import com.st.rewardsdk.taskmodule.view.activity.AchievementActivity;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinObtainCompareDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;
import com.st.rewardsdk.taskmodule.view.widget.JiBasePageView;
import com.st.rewardsdk.weixin.WXAuthDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ServiceLocator;

public class JiTaskListModule extends LinearLayout implements TaskAdapter.OnClickTaskListener, IRewardObserver, DialogInterface.OnDismissListener {

    private static final String TAG = JiTaskListModule.class.getSimpleName();

    private RecyclerView mRvTask;
    private Context mContext;
    private TaskAdapter mTaskAdapter;
    private OnTaskClickListener mOnTaskClickListener;
    /**
     * Never assigned in the code shown, so the dismiss in loadRewardVideo only acts on it if it is
     * set elsewhere.
     */
    private SignDialog mSignDialog;
    private RedPkgDialog mRedPkgDialog;
    /**
     * Holds whichever coin dialog was shown last, either CoinObtainCompareDialog or
     * CoinDoubleDialog, so loadRewardVideo can dismiss it later.
     */
    private CoinDialog mCoinObtainCompareDialog;
    // 是否播放了福利视频
    private boolean isWelfareVideoPlay;

    /**
     * Private copy of the user task list, replaced on each refresh; the countdown timer reads and
     * decrements entries in it from its own thread.
     */
    private List<JiTask> mTaskList;

    private LinearLayoutManager mLinearLayout;


    // 倒计时定时器
    private Timer mTaskTimer;

    /**
     * Time of the last accepted tap only, so the debounce window is measured from the last tap
     * that got through, not from the last tap.
     */
    private long mLastClickTime;


    public JiTaskListModule(Context context) {
        this(context, null);
    }

    public JiTaskListModule(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiTaskListModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(mContext);
    }

    // 任务点击
    private void clickTaskOption(JiTask taskData) {
        if (mOnTaskClickListener != null) {
            mOnTaskClickListener.clickGameOption(taskData);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ji_task_list, this, true);
        mRvTask = findViewById(R.id.rv_task);
        initTaskData();

    }

    private void initTaskData() {
        List<JiTask> userTask = JiController.getsInstance().getUserTask(mContext);
        if (userTask != null) {
            // If getUserTask returns null, mTaskList stays unset and the adapter is built with
            // that value.
            mTaskList = new ArrayList<>(userTask);
        }
        mTaskAdapter = new TaskAdapter(mContext, mTaskList);
        mTaskAdapter.setOnClickTaskListener(this);
        mLinearLayout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Auto-measure plus disabled nested scrolling (below) make the list size itself to its
        // content instead of scrolling on its own.
        mLinearLayout.setAutoMeasureEnabled(true);
        mRvTask.setLayoutManager(mLinearLayout);
        mRvTask.setAdapter(mTaskAdapter);
        mRvTask.setHasFixedSize(true);
        mRvTask.setNestedScrollingEnabled(false);
    }

    /**
     * Dispatches a tap by task state: UNDO starts the task (by id or via the listener),
     * TO_BE_COLLECTED pays the reward, and DONE only reopens the achievement hall.
     */
    @Override
    public void clickTask(int position, JiTask taskData) {
        LogUtils.debug(JiController.TAG, "点击task:" + taskData.toString());
        // 统计上报，在防止快速点击之前
        StaticsHelper.GENERAL_TASK_CLICK(taskData.getTaskName());

        // The static activity is needed to show reward videos and start activities; without it the
        // tap is dropped, and mLastClickTime is left unchanged.
        if (JiBasePageView.mActivity == null) {
            return;
        }

        long currentTime = Utils.getLocalTime();
        // Math.abs also blocks taps when the clock moves backwards. Example: with the last
        // accepted tap at 5000, a tap at 5800 gives 800 ≤ 1000 and is ignored, while 6100 is
        // accepted.
        if (Math.abs(currentTime - mLastClickTime) <= 1000) {
            // 防止快速点击
            return;
        }
        mLastClickTime = currentTime;
        // 时间校验
        if (!JiController.getsInstance().isTimeCorrect()) {
            // Time validity failed: with a network available, the clock is blamed; otherwise the
            // missing network is. Either way the tap has already been recorded for debouncing.
            if (NetworkInfo.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (taskData.getTaskState() == TaskState.UNDO) {
            if (TextUtils.equals(taskData.getId(), "watch_welfare_video")) {
                // Set before the video loads so watchRewardVideoOver can tell that this welfare
                // video was started from this view.
                isWelfareVideoPlay = true;
                // 福利视频
                RewardManager.getInstance().load2Show(JiBasePageView.mActivity, TAG
                        , taskData.getRewardNum(), taskData.getRewardNum(), taskData.getId()
                        , taskData.getTaskName());

            } else if (TextUtils.equals(taskData.getId(), "extra_game_start")) {
                JiController.getsInstance().startDownloadApk();
            } else if (TextUtils.equals(taskData.getId(), "new_user_reward")) {
                // 首次进入新人红包
                mRedPkgDialog = new RedPkgDialog(mContext);
                mRedPkgDialog.setTaskPage(true);
                mRedPkgDialog.setOnDismissListener(this);
                mRedPkgDialog.show();

            } else if (TextUtils.equals(taskData.getId(), "open_calendar_remind_reward")) {

                // The list is refreshed only when the calendar insert reports success; otherwise
                // the task stays as it was.
                if (CalendarManager.tryInsertCalendarEvent(JiBasePageView.mActivity)) {
                    refreshTaskList();
                }
            } else if (TextUtils.equals(taskData.getId(), "achievement_hall")) {
                AchievementActivity.start(JiBasePageView.mActivity);
                StaticsHelper.ACHIEVEMENT_TASK_CLICK(0);
            } else if (TextUtils.equals(taskData.getId(), "click_ad_reward")) {
                // 点击广告任务
                RewardManager.getInstance().load2Show(JiBasePageView.mActivity, TAG
                        , -1L, -1L
                        , taskData.getId(), taskData.getTaskName());
            } else {
                //普通任务的逻辑
                clickTaskOption(taskData);
            }
        } else if (taskData.getTaskState() == TaskState.TO_BE_COLLECTED) {  // 已完成可领取奖励状态//

            // Counted with the base reward, before the random bonus is added.
            StaticsHelper.GENERAL_GOLD_REWARD(taskData.getRewardNum(), taskData.getTaskName());
            if (!TextUtils.equals(taskData.getId(), "achievement_hall")) {
                // 领取奖励//
                JiController.getsInstance().collectTaskReward(taskData.getId());
                //1、金币数 + Math.random(0,间隔值)
                int coinCount = taskData.getRewardNum();
                int intervalNums = taskData.getRewardNumInterval();
                if (intervalNums > 0) {
                    // Adds a truncated random bonus in [0, interval). Example: reward 100 and
                    // interval 50 give Math.random()*50 in [0, 50), so after intValue the total is
                    // 100 to 149.
                    coinCount = coinCount + ((Double) (Math.random() * intervalNums)).intValue();
                    LogUtils.debug(JiController.TAG, "随机获得奖励:" + coinCount);
                }

                // 弹出dialog//
                // 只有新人福利有特殊的dialog
                if (TextUtils.equals(taskData.getId(), "new_user_reward")) {
                    // Stores the get_new_package key that onDismiss later reads to decide on the
                    // follow-up dialog.
                    ServiceLocator.checkValue("get_new_package", true);
                    // The new-user reward skips the generic coin dialog and goes through
                    // showDialog, which has its own one-time guard.
                    showDialog();
                } else { // 普通金币 dialog
                    mCoinObtainCompareDialog = new CoinObtainCompareDialog(getContext());
                    mCoinObtainCompareDialog.setCoinCount(coinCount);
                    mCoinObtainCompareDialog.setTask(taskData.getId(), taskData.getTaskName());
                    mCoinObtainCompareDialog.setRewardTag(TAG);
                    mCoinObtainCompareDialog.setRewardCoinCount(coinCount);
                    mCoinObtainCompareDialog.show();
                }
            } else { // 成就点击事件
                StaticsHelper.ACHIEVEMENT_TASK_CLICK(1);
                AchievementActivity.start(JiBasePageView.mActivity);
            }
            // Runs after both collecting a reward and opening the achievement hall, so the tapped
            // entry's new state shows on the list.
            refreshTaskList();

        } else if (taskData.getTaskState() == TaskState.DONE && TextUtils.equals(taskData.getId(), "achievement_hall")) {
            // 成就点击事件
            AchievementActivity.start(JiBasePageView.mActivity);
        }
    }

    @Override
    public void loadRewardVideo(String tag, boolean shoudFullOrReward, String error) {

        // Only callbacks tagged with this class's TAG, with the flag set, close dialogs here;
        // other screens' videos are ignored.
        if (TextUtils.equals(tag, TAG) && shoudFullOrReward) {
            if (mSignDialog != null && mSignDialog.isShowing()) {
                mSignDialog.dismiss();
            }
            if (mCoinObtainCompareDialog != null && mCoinObtainCompareDialog.isShowing()) {
                mCoinObtainCompareDialog.dismiss();
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so callbacks reach only a view on
        // screen.
        RewardManager.getInstance().registerRewardObservers(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RewardManager.getInstance().unRegisterRewardObservers(this);

        // 取消任务倒计时
        if (mTaskTimer != null) {
            // Stopping the timer here ends the countdown thread; otherwise it keeps ticking after
            // the view is gone, and only a later startTimeTask replaces it.
            mTaskTimer.cancel();
            mTaskTimer = null;
        }

    }

    @Override
    public void watchRewardVideoOver(String tag, boolean shouldFullOrReward, long coinCount,
                                     long taskCoinCount, String progresId, String taskName) {

        if (TextUtils.equals(tag, TAG) && shouldFullOrReward) {
            // Both the id and the flag must match, so a welfare video that another screen started
            // with this tag is not treated as finished here. The flag is cleared after one payout.
            if (TextUtils.equals(progresId, "watch_welfare_video") && isWelfareVideoPlay) {
                // 福利视频
                StaticsHelper.GENERAL_GOLD_REWARD((int) coinCount, taskName);
                // 完成任务
                JiController.getsInstance().taskFinish("watch_welfare_video");
                JiController.getsInstance().collectTaskReward("watch_welfare_video");
                isWelfareVideoPlay = false;
                mCoinObtainCompareDialog = new CoinObtainCompareDialog(getContext());
                mCoinObtainCompareDialog.setRewardTag(TAG);
                mCoinObtainCompareDialog.setTask(progresId, taskName);
                mCoinObtainCompareDialog.setCoinCount(coinCount);
                mCoinObtainCompareDialog.setRewardCoinCount(coinCount);
                mCoinObtainCompareDialog.show();
            } else if (TextUtils.equals(progresId, "force_ad_reward")) {
                // Credits the coins with only a toast; no dialog is shown for this id.
                Toast.makeText(getContext(), getContext().getString(R.string.reward_close_tip), Toast.LENGTH_SHORT).show();
                JiController.getsInstance().addCoin(coinCount);
            } else {

                // Any other video from this tag, including the click-ad task, credits coinCount at
                // once. The doubling dialog then shows taskCoinCount as the base and coinCount as
                // the reward.
                JiController.getsInstance().addCoin(coinCount);
                StaticsHelper.GENERAL_GOLD_REWARD_DOUBLE(coinCount, taskName);
                mCoinObtainCompareDialog = new CoinDoubleDialog(mContext);
                mCoinObtainCompareDialog.setTask("double_task", "任务激励翻倍");
                mCoinObtainCompareDialog.setCoinCount(taskCoinCount);
                mCoinObtainCompareDialog.setRewardCoinCount(coinCount);
                mCoinObtainCompareDialog.setIsReward(true);
                mCoinObtainCompareDialog.setStasticCount(coinCount);
                mCoinObtainCompareDialog.show();

            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        StaticsHelper.RED_PACKET_CLOSE(true);
        // Only the red-packet dialog gets this listener in the code shown. The follow-up runs when
        // that dialog reports isPlay and the stored get_new_package value is true.
        if (mRedPkgDialog.isPlay()) {
            if (mContext == null) return;
            boolean getNewPackage = (Boolean) ServiceLocator.get("get_new_package");
            if (getNewPackage) {//领取红包成功则进行二次弹框
                refreshTaskList();
                showDialog();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Every time this view becomes visible, the task list is reloaded and the countdown timer
        // restarts.
        if (visibility == VISIBLE) {
            refreshTaskList();
        }
    }

    /**
     * Reloads tasks and forces the achievement entry into TO_BE_COLLECTED whenever there are
     * unclaimed achievement coins.
     */
    public void refreshTaskList() {
        List<JiTask> userTask = JiController.getsInstance().getUserTask(getContext());
        // The forced state is applied to the fetched objects before they are copied into
        // mTaskList.
        if (userTask != null && AchievementManager.getInstance().hasRewardCoin()) {
            for (JiTask task : userTask) {
                if (TextUtils.equals("achievement_hall", task.getId())) {
                    task.setTaskState(TaskState.TO_BE_COLLECTED);
                }
            }
        }
        if (userTask != null) {
            mTaskList = new ArrayList<>(userTask);
            mTaskAdapter.notify(mTaskList);
        }
        // Runs even when no tasks came back; the timer then simply finds no list or keeps the old
        // one.
        startTimeTask();
    }

    public void setOnTaskClickListener(OnTaskClickListener clickListener) {
        mOnTaskClickListener = clickListener;
    }

    public void showDialog() {
        // A one-time guard: the flag is set before any dialog shows, so a second call returns
        // early even if the first dialog was dismissed.
        if (JiController.getsInstance().getWXManager().getWxDataManager().isHadWalfe()) {
            return;
        }
        JiController.getsInstance().getWXManager().getWxDataManager().setHadWelfe(true);
        // 同步微信信息
        JiController.getsInstance().getWXManager().syncNetData();
        if (JiController.getsInstance().getWXManager().needAuth()) {
            WXAuthDialog dialog = new WXAuthDialog(getContext());
            // 8888 is the coin amount shown here, the same figure that the upload call and the
            // CoinDoubleDialog use.
            dialog.setContent(8888L, R.string.get_reward_number, false, 2, 0.0);
            dialog.show();
            JiController.getsInstance().getWXManager().uploadData("new_user_reward_auth", "新人用户福利微信授权", 8888, 0, 0);
        } else {
            CoinDoubleDialog dialog = new CoinDoubleDialog(getContext());
            dialog.setEnforeFullAdPosition(0);
            dialog.setHasEverSClick(true);
            dialog.setCoinCount(8888);
            dialog.ignoreAnim();
            dialog.show();
        }
    }

    /**
     * Each call cancels the previous Timer, so only one countdown runs. The first tick comes 200
     * ms after scheduling, then one every 1000 ms.
     */
    public void startTimeTask() {
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer thread, so view work is posted to mRvTask. Only the
                // countdown values in mTaskList are changed here.
                try {
                    if (mLinearLayout != null) {
                        final int firstVisiblePosition = mLinearLayout.findFirstVisibleItemPosition();
                        final int lastVisiblePosition = mLinearLayout.findLastVisibleItemPosition();
                        // mTaskList is the list the adapter holds, so its indexes match the
                        // adapter positions.
                        if (mTaskList != null) {
                            for (int i = 0; i < mTaskList.size(); i++) {
                                final JiTask finalJiTask = mTaskList.get(i);
                                // Tasks with no remaining wait are skipped entirely, so nothing is
                                // posted for them and no finish check happens for them.
                                if (finalJiTask.getTimesUntilNextReward() > 0) {

                                    // Only positions between the first and last visible item are
                                    // redrawn. If either visible position is -1 (no layout yet),
                                    // no index passes this check.
                                    if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
                                        final int finalPosition = i;
                                        // The posted step runs after the decrement below, so it
                                        // reads the new value. Example: 2 gives text for 1; on the
                                        // next tick 1 drops to 0, so the button hides and the task
                                        // may finish.
                                        mRvTask.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Returns null when the row is not laid out; the
                                                // update is then skipped, while the decrement below
                                                // still happens.
                                                RecyclerViewHolder holder = (RecyclerViewHolder) mRvTask.findViewHolderForAdapterPosition(finalPosition);
                                                if (holder != null) {
                                                    Button mBtnStandby = (Button) holder.findViewById(R.id.btn_standby);
                                                    if (finalJiTask.getTimesUntilNextReward() > 0) {
                                                        mBtnStandby.setText(Utils.getStandbyTime(mTaskList.get(finalPosition).getTimesUntilNextReward()));
                                                    } else {
                                                        mBtnStandby.setVisibility(View.GONE);
                                                        // Only countdown or next-open tasks still in UNDO
                                                        // are marked finished at zero. refreshTaskList then
                                                        // reloads the list and restarts this timer.
                                                        if (finalJiTask.isCountDownTask() || finalJiTask.isNextOpenReward()) {
                                                            if (finalJiTask.getTaskState() == TaskState.UNDO) {
                                                                JiController.getsInstance().taskFinish(finalJiTask.getId());
                                                                refreshTaskList();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    // Decremented on every tick for each waiting task, visible or
                                    // not, so off-screen waits keep counting down.
                                    finalJiTask.setTimesUntilNextReward(finalJiTask.getTimesUntilNextReward() - 1);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in a tick is swallowed, and the timer keeps running.
                    e.getMessage();
                }
            }
        };
        if (mTaskTimer != null) {
            mTaskTimer.cancel();
        }
        mTaskTimer = new Timer();
        // Timer.schedule uses fixed-delay timing, so ticks can drift if a run or the thread is
        // delayed.
        mTaskTimer.schedule(timerTask, 200, 1000);
    }
}

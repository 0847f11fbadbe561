/*
 * Shows daily spin progress in a full-screen, non-cancelable dialog: coins earned, the daily coin
 * cap, a progress bar and the spins left. The turntable manager, taken from the controller during
 * onCreate, supplies all values. The dialog subscribes to its data changes while attached to the
 * window and redraws through refreshProgress when the count of finished turns changes. The trail
 * button records a click and closes it.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;
import com.st.rewardsdk.luckmodule.turntable.view.widget.DailyProgress;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

public class TurntableDailyDialog extends BaseDialog implements View.OnClickListener, ITurntableDataUpdateListenter {
    private ImageView mImgCoin;
    private TextView mTvCoinCount;
    private TextView mTvReward;
    private TextView mTvProgressMax;
    private DailyProgress mEverydayProgress;
    private Button mBtnTrail;
    private TextView mTvSurplusCount;
    private LinearLayout mCountProgress;
    /**
     * Null when the controller has no turntable manager, in which case listener registration and
     * refreshProgress are skipped.
     */
    private ITurntableManager mTurntableManager;

    public TurntableDailyDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public TurntableDailyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init() {
        mImgCoin = (ImageView) findViewById(R.id.turntable_everyday_icon_coin);
        mTvCoinCount = (TextView) findViewById(R.id.turntable_everyday_coin);
        mTvReward = (TextView) findViewById(R.id.turntable_everyday_reward);
        mTvProgressMax = (TextView) findViewById(R.id.turntable_everyday_max);
        mEverydayProgress = (DailyProgress) findViewById(R.id.turntable_everyday_progress);
        mBtnTrail = (Button) findViewById(R.id.turntable_everyday_trail);
        mTvSurplusCount = (TextView) findViewById(R.id.turntable_everyday_surplus);
        mCountProgress = (LinearLayout) findViewById(R.id.turntable_everyday_progress_layout);
    }

    /**
     * Runs from onCreate, which precedes window attachment, so the manager is set before
     * onAttachedToWindow registers the listener.
     */
    private void initData() {
        mTurntableManager = JiController.getsInstance().getTurntableManager();
        mBtnTrail.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_everyday);
        init();
        initData();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Registers for updates and draws the current progress each time the dialog is attached; the
     * matching unregister happens on detach, so no update reaches a detached dialog.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurntableManager != null) {
            mTurntableManager.registerTurnDataChangeListener(this);
        }
        refreshProgress();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTurntableManager != null) {
            mTurntableManager.unRegisterTaskDataChangeListener(this);
        }
    }

    /**
     * Sizes the window to full screen with no decor padding and records that the subpage was
     * shown.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params =  getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(params);
        StaticsHelper.TURNTABLE_SHOW_SUBPAGE(2);
    }

    /**
     * Only the trail button has this listener, so other views never reach here.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnTrail) {
            StaticsHelper.TURNTABLE_CLICK_SUBPAGE_ICON(3);
            dismiss();
        }
    }

    /**
     * Public so it can be driven from outside too; returns without touching views when no manager
     * exists.
     */
    public void refreshProgress() {
        if (mTurntableManager == null) {
            return;
        }
        mTvCoinCount.setText(String.format(getContext().getResources().getString(R.string.turntable_everyday_coin), mTurntableManager.getAllCoins()));
        DailyReward dailyRewardData = mTurntableManager.getDailyRewardData();
        int coinMaxCount = dailyRewardData.getDailyMaxCoin();//每日金币上限
        int doneCount = mTurntableManager.getALLPassTurnNum();//累积转盘完成次数
        // Same value as coinMaxCount; the cap appears in the max label and, once the limit is
        // reached, in the finished text.
        int totalCoin = dailyRewardData.getDailyMaxCoin();
        mTvProgressMax.setText(String.valueOf(totalCoin));
        // The bar receives the finished turns, the daily turn count and the coins per turn.
        mEverydayProgress.refreshProgress(doneCount, dailyRewardData.getDailyCount(), dailyRewardData.getUnitRewardCoin());
        // Once finished turns reach the daily count, for example 10 of 10, the remaining-count
        // text and progress row are hidden.
        if (doneCount >= dailyRewardData.getDailyCount()) {//达到单日上限，切换文字
            mTvReward.setText(new SpanUtils()
               .append(String.format(getContext().getResources().getString(R.string.turntable_everyday_over), totalCoin))
               .create());
            mTvSurplusCount.setVisibility(View.GONE);
            mCountProgress.setVisibility(View.GONE);
        } else {
            mTvReward.setText(new SpanUtils()
                    .append(getContext().getResources().getString(R.string.turntable_everyday_reward_tip1))
                    .append(" ")
                    .append(String.valueOf(dailyRewardData.getDailyCount()))
                    .append(" ")
                    .append(getContext().getResources().getString(R.string.turntable_everyday_reward_tip2))
                    .append(" ")
                    .append(String.format(
                            getContext().getResources().getString(R.string.turntable_everyday_reward_tip3),coinMaxCount))
                    .setForegroundColor(getContext().getResources().getColor(R.color.turntable_everyday_coin))
                    .create());
            mTvSurplusCount.setVisibility(View.VISIBLE);
            mCountProgress.setVisibility(View.VISIBLE);
            // Remaining turns are the daily count minus finished turns, for example 10 − 3 = 7.
            mTvSurplusCount.setText(new SpanUtils()
                    .append(getContext().getResources().getString(R.string.turntable_everyday_count))
                    .append(String.valueOf(dailyRewardData.getDailyCount() - doneCount))
                    .setForegroundColor(getContext().getResources().getColor(R.color.turntable_everyday_coin))
                    .append(getContext().getResources().getString(R.string.turntable_surplus_count2))
                    .create());
        }
    }

    /**
     * Each change in finished turns redraws the whole dialog.
     */
    @Override
    public void onTruntableFinishTurnsChange() {
        refreshProgress();
    }

    /**
     * Coin changes are ignored here; the coin total is redrawn only on the next finished-turn
     * change or attachment.
     */
    @Override
    public void onCoinChange(long coin) {
    }

    @Override
    public void onRewardCoinChange(long rewardCoin) {
    }
}

/*
 * Shows progress toward the extra withdrawal rewards, with a close icon. While the dialog is
 * attached to its window it is registered as a turntable data listener. Coin changes and
 * finished-turn changes refresh the tip text, and registration is removed on detach. The tip says
 * whether any ExtraReward is still unreceived. Closing logs a stat and dismisses, and the dialog
 * ignores back presses and outside touches.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;
import com.st.rewardsdk.luckmodule.turntable.view.widget.ExtraRewardProgress;

import java.util.List;

/**
 * 额外提现2档奖励对话框
 */
public class TurntableExtraRewardDialog extends BaseDialog implements View.OnClickListener,ITurntableDataUpdateListenter {

    public TurntableExtraRewardDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public TurntableExtraRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private ImageView mImgClose;  //关闭按钮
    private TextView mTvTip; // 提示
    private ExtraRewardProgress mExtraRewardProgress;
    /**
     * Taken from the controller in init; may be null, in which case no listener is registered and
     * the tip is never updated.
     */
    private ITurntableManager mManager;

    private void init() {
        mTvTip = (TextView) findViewById(R.id.turntable_dialog_extra_tip);
        mImgClose = (ImageView) findViewById(R.id.turntable_dialog_extra_close);
        mExtraRewardProgress = (ExtraRewardProgress) findViewById(R.id.turntable_dialog_extra_progress);
        mImgClose.setOnClickListener(this);
        mManager = JiController.getsInstance().getTurntableManager();
    }

    @Override
    public void onAttachedToWindow() {
        // Registering here and unregistering in onDetachedFromWindow ties callbacks to the time
        // the window is visible. The immediate refresh fills the tip before any change arrives.
        super.onAttachedToWindow();
        if(mManager != null){
            mManager.registerTurnDataChangeListener(this);
        }
        refreshProgress();
    }

    @Override
    public void onCoinChange(long coin) {
        refreshProgress();
    }

    @Override
    public void onRewardCoinChange(long coin) { }

    @Override
    public void onTruntableFinishTurnsChange() {
        refreshProgress();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mManager != null){
            // The removal method has a different name from the one used in registration.
            mManager.unRegisterTaskDataChangeListener(this);
        }
    }

    // 根据是否还有未领取的奖励刷新提示文字
    private void refreshProgress(){
        // Guards against running before init has bound the views and the manager.
        if(mTvTip == null || mManager == null){
            return;
        }

        List<ExtraReward> rewardList = mManager.getExtraRewardDatas();
        boolean receive = false;
        // Any single unreceived reward selects the "still available" text. An empty list leaves
        // receive false and shows the "over" text.
        for(ExtraReward reward : rewardList){
            if(!reward.isHadReward()){
                receive = true;
            }
        }

        if(receive){
            mTvTip.setText(getContext().getString(R.string.turntable_extra_tip));
        }else {
            mTvTip.setText(getContext().getString(R.string.turntable_extra_over));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mImgClose) {
            // Logs the close with sub-page id 2 before dismissing.
            StaticsHelper.TURNTABLE_CLICK_SUBPAGE_ICON(2);
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_extra_reward);
        init();
        // Back and outside touches are ignored, so the close icon is the only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so the window fills the screen with zero padding.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        // Logs that sub-page 1 was shown.
        StaticsHelper.TURNTABLE_SHOW_SUBPAGE(1);
    }

}

/*
 * Shows the doubled turntable reward on top of the base coin dialog. In show it fetches the
 * turntable manager from the controller and reads the reward multiple from its A/B config. It
 * credits only the extra coins, base count times (multiple - 1), and hides the circle bar before
 * the base dialog appears. updateView then counts the message text up from the base amount while a
 * Lottie animation plays. The extract button notifies the listener and closes the dialog. The
 * dialog is its own banner delegate, sending banner show and destroy calls to the manager with the
 * double-reward tag.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.ab.TurntableAB;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.impl.OnTurnTableRewardListener;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;

/**
 * 翻倍红包对话框
 */
public class TurntableDoubleRewardDialog extends CoinDialog implements CoinDialog.ADBannerDelegateListener {

    public static final String TAG = TurntableDoubleRewardDialog.class.getSimpleName();

    /**
     * Receives clickExtract when the extract button is tapped; may stay null, in which case
     * tapping only dismisses.
     */
    private OnTurnTableRewardListener mListener;
    /**
     * Assigned only in show; getDialogBannerAdPosition and onDialogBannerShow use it without a
     * null check, so they work only after show has set it.
     */
    private ITurntableManager mTurntableManager;

    // 动画
    private LottieAnimationView mAnimView;

    // 提取按钮
    private TextView mTvExtract;
    private TurntableAB mAB;

    /**
     * Passes the double-reward layout as the second argument, unlike the other constructors, which
     * pass a theme id.
     */
    public TurntableDoubleRewardDialog(@NonNull Context context) {
        super(context, R.layout.dialog_scratch_double_reward);
    }

    public TurntableDoubleRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TurntableDoubleRewardDialog(@NonNull Context context, int themeResId, int screenWidth) {
        super(context, themeResId, screenWidth);
    }

    @Override
    public int getDialogBannerAdPosition() {
        return mTurntableManager.getRewardDialogBannerADPositon();
    }

    /**
     * Null-checked, so a banner teardown before show has set the manager does nothing.
     */
    @Override
    public void onDialogBannerDestroy() {
        if (mTurntableManager != null) {
            mTurntableManager.removeRewardDialogBanner(mAdContentLayout);
        }
    }

    @Override
    public void onDialogBannerShow() {
        // Tags the banner with REWARD_DOUBLE so the manager can tell it apart from other reward
        // banners.
        mTurntableManager.showRewardDialogBanner(mAdContentLayout, TurnTableStaticsHelper.REWARD_DOUBLE);
    }

    public void setOnTurnTableRewardListener(OnTurnTableRewardListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(5, 0);
        // The manager and A/B config are read here rather than in a constructor, so each show uses
        // the controller's current manager.
        mTurntableManager = JiController.getsInstance().getTurntableManager();
        if (mTurntableManager != null){
            mAB = mTurntableManager.getTurntableAB();
        }

        int m = mAB.getGoldRewardMultiple();

        // Only the extra part is credited, since the base coins are not added here. Example: base
        // 100 with multiple 2 gives 100; multiple 3 gives 200; multiple 1 gives 0.
        long addCoin = getCoinCount() * (m - 1);

        // 显示数字动画
        setRewardCoinCount(addCoin);
        // 增加金币
        mTurntableManager.addCoin(addCoin);
        mCircleBarView.setVisibility(View.GONE);

        super.show();
    }


    @Override
    protected CoinDialog.ADBannerDelegateListener getADBannerDelegateListener() {
        return this;
    }

    @Override
    protected void updateView() {
        super.updateView();
        mAnimView = mRootView.findViewById(R.id.img_anim_logo);
        mTvExtract = mRootView.findViewById(R.id.tv_extract);

        // Runs 0 to 1 linearly over 3.5 s. Each frame shows mCoinCount plus the truncated
        // mRewardCoinCount * value. Example: 100 and 100 at value 0.5 shows 150, and at the end
        // shows 200.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(3500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int curValue = (int) (mRewardCoinCount * value);
                StringBuilder sb = new StringBuilder();
                sb.append(getContext().getString(R.string.reward_double_tip)).append(" ")
                        .append(mCoinCount + curValue).append(" ")
                        .append(getContext().getString(R.string.coupons));
                mTvMoneyMsg.setText(sb);
            }
        });

        // The 10 ms post starts the Lottie view and the counter together. A no-argument Handler
        // uses the calling thread's looper.
        new Handler().postDelayed(() -> {
            mAnimView.setVisibility(View.VISIBLE);
            mAnimView.playAnimation();
            valueAnimator.start();
        }, 10);

        // Static starting text with just mCoinCount, shown until the counter's first frame
        // replaces it.
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.reward_double_tip)).append(" ").append(mCoinCount).append(" ")
                .append(getContext().getString(R.string.coupons));

        mTvMoneyMsg.setText(sb);

        mTvExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // Passes null and false; the dialog is dismissed whether or not a listener is
                    // set.
                    mListener.clickExtract(null,false);
                }
                dismiss();
            }

        });
    }
}

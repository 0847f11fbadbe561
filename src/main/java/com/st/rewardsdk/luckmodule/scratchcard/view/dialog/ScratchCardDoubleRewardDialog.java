/*
 * Shows the doubled-reward dialog for a scratch card result, using its own layout on top of
 * CoinDialog. show() obtains the scratch card manager and its ScratchCardAB config from the
 * JiController singleton before super.show(). Through getADBannerDelegateListener returning this,
 * the banner callbacks compute the extra coins, credit them through the manager and place or
 * remove the reward banner in mAdContentLayout. updateView counts the message up from the base
 * coins to base plus extra, and the extract button passes the result to the listener and
 * dismisses. setResult must have been called before onDialogBannerShow, which reads mResult.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.dialog;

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
import com.st.rewardsdk.luckmodule.scratchcard.ab.ScratchCardAB;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardStaticsHelper;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.impl.OnClickScratchRewardListener;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;

public class ScratchCardDoubleRewardDialog extends CoinDialog implements CoinDialog.ADBannerDelegateListener {

    public static final String TAG = ScratchCardDoubleRewardDialog.class.getSimpleName();
    private OnClickScratchRewardListener mListener;
    private ScratchCardResult mResult;

    private LottieAnimationView mAnimView;
    private TextView mTvExtract;
    private IScratchCardManager mScratchCardManager;
    private ScratchCardAB mAB;
    public ScratchCardDoubleRewardDialog(@NonNull Context context) {
        super(context, R.layout.dialog_scratch_double_reward);
    }

    public ScratchCardDoubleRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ScratchCardDoubleRewardDialog(@NonNull Context context, int themeResId,int layoutRes) {
        super(context, themeResId, layoutRes);
    }
    @Override
    protected ADBannerDelegateListener getADBannerDelegateListener() {
        return this;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Reports a close for page 2, the same page reported as shown in show().
        StaticsHelper.SCRATCH_CLOSE_PAGE(2, 0);
    }
    @Override
    public int getDialogBannerAdPosition() {
        // Has no null check, so it relies on show() having obtained a non-null manager.
        return mScratchCardManager.getRewardDialogBannerADPositon();
    }

    @Override
    public void onDialogBannerDestroy() {
        if(mScratchCardManager!=null){
            mScratchCardManager.removeRewardDialogBanner(mAdContentLayout);
        }
    }

    @Override
    public void onDialogBannerShow() {
        int doubleWin = mAB.getGoldRewardMultiple();
        int coinNum = mResult.getReward().getRewardCoin();
        setCoinCount(coinNum);
        // Extra coins are coin × (multiple − 1): 100 coins with multiple 2 gives 100 extra, 200 in
        // total; with multiple 3 it gives 200 extra.
        long rewardCoinNum = coinNum * (doubleWin - 1);
        setRewardCoinCount(rewardCoinNum);
        // Only the extra amount is credited here, not the base coins.
        mScratchCardManager.addCoin(rewardCoinNum);
        mScratchCardManager.showRewardDialogBanner(mAdContentLayout,ScratchCardStaticsHelper.REWARD_COIN_DOUBLE);
    }

    public void setOnClickScratchRewardListener(OnClickScratchRewardListener listener) {
        mListener = listener;
    }

    public void setResult(ScratchCardResult result) {
        this.mResult = result;
    }
    @Override
    public void show() {
        StaticsHelper.SCRATCH_SHOW_PAGE(2,0);
        // Fetched on every show, before super.show(), so the banner callbacks and
        // getDialogBannerAdPosition can use the manager and mAB.
        mScratchCardManager = JiController.getsInstance().getScratchCardManager();
        if(mScratchCardManager!=null){
            mAB = mScratchCardManager.getAB();
        }
        mCircleBarView.setVisibility(View.GONE);
        super.show();
    }
    @Override
    protected void updateView() {
        mAnimView = (LottieAnimationView) mRootView.findViewById(R.id.img_anim_logo);
        mTvExtract = (TextView) mRootView.findViewById(R.id.tv_extract);
        // A linear 0→1 fraction over 3500 ms; each frame shows mCoinCount + (int)(mRewardCoinCount
        // × fraction), e.g. base 100 with 100 extra shows 150 halfway and 200 at the end.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                int totalMuchInt = (int) (mRewardCoinCount * animatedValue);
                StringBuilder text = new StringBuilder();
                text.append(getContext().getString(R.string.reward_double_tip))
                        .append(" ")
                        .append((mCoinCount+totalMuchInt))
                        .append(" ")
                        .append(getContext().getString(R.string.coupons));
                mTvMoneyMsg.setText(text);
            }
        });
        Handler handler = new Handler();
        // The Lottie logo and the counter start together 10 ms later, posted to a Handler on the
        // current thread's looper.
        handler.postDelayed(new Runnable() {
            public void run() {
                mAnimView.setVisibility(View.VISIBLE);
                mAnimView.playAnimation();
                valueAnimator.start();
            }
        }, 10);
        // Fills the message with the base count alone so it has text before the counter starts.
        StringBuilder text = new StringBuilder();
        text.append(getContext().getString(R.string.reward_double_tip))
                .append(" ")
                .append(mCoinCount)
                .append(" ")
                .append(getContext().getString(R.string.coupons));
        mTvMoneyMsg.setText(text);
        mTvExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the stored result with false as the second argument; dismiss() then
                    // also reports the page close.
                    mListener.clickExtract(mResult, false);
                }
                dismiss();
            }
        });
        super.updateView();
    }

}

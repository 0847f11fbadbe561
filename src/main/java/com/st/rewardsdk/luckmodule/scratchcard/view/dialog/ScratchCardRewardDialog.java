/*
 * Shows the scratch-card reward dialog on top of CoinDialog, with a base coin reward, a multiplied
 * total and a bottom button that either extracts the coins or opens a gift box. show() fetches the
 * scratch-card manager and its AB config from JiController and reads the base coins from the
 * result given to setResult, so setResult must come first. The updateView() override binds the
 * texts, wires both buttons and calls initConfig(), whose random roll fixes mIsExtract. That flag
 * picks both the statistics mode sent on show and dismiss and the action taken on click. The
 * dialog also serves as the parent's banner delegate, so the manager supplies, shows and removes
 * the banner ad.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.scratchcard.ab.ScratchCardAB;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardStaticsHelper;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.impl.OnClickScratchRewardListener;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;

import java.util.Random;

/**
 * 领取奖励弹窗（可加倍）
 */
public class ScratchCardRewardDialog extends CoinDialog implements CoinDialog.ADBannerDelegateListener {
    public static final String TAG = ScratchCardRewardDialog.class.getSimpleName();
    /**
     * nextInt(101) yields 0 to 100 inclusive, so every roll is a whole percentage and 100 is
     * reachable.
     */
    private static final int PROPORTION_MAX = 101;
    /**
     * 金币数量
     */
    private int mCoinCount;
    /**
     * 奖励倍数
     */
    private int mAbmulit;
    private IScratchCardManager mScratchCardManager;
    private TextView mTvCoinLittle;
    private TextView mTvCoinMore;
    private TextView mTvDouble;
    private TextView mTvThree;
    private TextView mTvExtract;
    private ScratchCardAB mAB;
    private Random mRandom;
    private OnClickScratchRewardListener mListener;
    private ScratchCardResult mResult;
    private View mDoubleView;
    /**
     * True when the bottom button offers extraction, false when it offers the gift box; both the
     * statistics calls and the click handler branch on it.
     */
    private boolean mIsExtract;

    public ScratchCardRewardDialog(@NonNull Context context) {
        super(context, R.layout.dialog_scratch_reward);
    }

    public ScratchCardRewardDialog(@NonNull Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public ScratchCardRewardDialog(@NonNull Context context, int layoutResId, int themeResId) {
        super(context, layoutResId, themeResId);
    }



    /**
     * The gift box is offered only when the 0..100 roll is at or below a positive AB probability.
     * With probability 30, a roll of 25 gives the gift and a roll of 31 gives extract; a
     * probability of 0 or less always gives extract. The show statistic then reports mode 1 for
     * extract or 2 for gift.
     */
    private void initConfig() {
        // mRandom is created in show(), so this needs show() to have run before the view is
        // updated.
        int random = mRandom.nextInt(PROPORTION_MAX);
        int goldProbabilityGift = mAB.getGoldProbabilityGift();
        mIsExtract = random >goldProbabilityGift || goldProbabilityGift <=0;
        LogUtils.debug(TAG,"领取礼包的几率："+goldProbabilityGift + " 随机率："+random);
        if(mIsExtract){
            mTvExtract.setText(getContext().getResources().getString(R.string.turntable_extract));
            StaticsHelper.SCRATCH_SHOW_PAGE(1, 1);
        }else{
            mTvExtract.setText(getContext().getResources().getString(R.string.turntable_gift_receiver));
            StaticsHelper.SCRATCH_SHOW_PAGE(1, 2);
        }
    }


    @Override
    public void dismiss() {
        // Reports the same mode as the show statistic so opens and closes pair up. When show()
        // bails out early, mIsExtract still holds its default false, so mode 2 is sent.
        super.dismiss();
        if(mIsExtract){
            StaticsHelper.SCRATCH_CLOSE_PAGE(1, 1);
        }else{
            StaticsHelper.SCRATCH_CLOSE_PAGE(1, 2);
        }
    }

    /**
     * 点击翻倍奖励
     */
    @Override
    protected boolean isDelegateDoubleClick() {
        boolean canDismiss = true;
        if (mListener != null) {
            canDismiss = mListener.clickDoubleReward(mResult);
        }
        if (canDismiss) {
            StaticsHelper.SCRATCH_C_AD_BUTTON(1, mCoinCount);
            dismiss();
        }
        return true;
    }
    @Override
    protected ADBannerDelegateListener getADBannerDelegateListener() {
        return this;
    }

    @Override
    public int getDialogBannerAdPosition() {
        // Reads mScratchCardManager, which is only assigned in show().
        return mScratchCardManager.getRewardDialogBannerADPositon();
    }

    @Override
    public void onDialogBannerDestroy() {
        // The null check lets banner cleanup run even if show() never obtained a manager.
        if (mScratchCardManager != null) {
            mScratchCardManager.removeRewardDialogBanner(mAdContentLayout);
        }
    }

    @Override
    public void onDialogBannerShow() {
        // Fills the parent's ad container with the reward-dialog banner.
        mScratchCardManager.showRewardDialogBanner(mAdContentLayout, ScratchCardStaticsHelper.REWARD_COIN);
    }

    public void setOnClickScratchRewardListener(OnClickScratchRewardListener listener) {
        this.mListener = listener;
    }
    public void setResult(ScratchCardResult result) {
        this.mResult = result;
    }


    @Override
    public void show() {
        mRandom = new Random();
        mScratchCardManager = JiController.getsInstance().getScratchCardManager();
        if (mScratchCardManager != null) {
            mAB = mScratchCardManager.getAB();
        }
        // A missing result, AB config or manager closes the dialog instead of showing it with
        // empty data.
        if (!(mResult != null && mAB != null && mScratchCardManager != null)) {
            dismiss();
            return;
        }
        mCoinCount = mResult.getReward().getRewardCoin();
        mAbmulit = mAB.getGoldRewardMultiple();
        // A multiple above 2 calls the parent's showThree(); a multiple of 2 or less keeps the
        // default.
        if (mAbmulit > 2) {
            showThree();
        }
        setCoinCount(mCoinCount);
        // The bonus is the base times one less than the multiple. For base 50 and multiple 3 it is
        // 100, the extra amount that brings the reward to three times the base.
        setRewardCoinCount(mCoinCount * (mAbmulit - 1));
        LogUtils.debug(TAG,"刮卡奖励，未翻倍。单位金币："+ mCoinCount +" 翻倍倍数："+mAbmulit);
        mCircleBarView.setVisibility(View.GONE);
        super.show();
    }

    @Override
    protected void updateView() {
        super.updateView();
        mTvCoinLittle = (TextView) mRootView.findViewById(R.id.tv_coin_little);
        mTvCoinMore = (TextView) mRootView.findViewById(R.id.tv_coin_more);
        mTvDouble = (TextView) mRootView.findViewById(R.id.tv_double);
        mTvThree = (TextView) mRootView.findViewById(R.id.tv_three);
        mTvExtract = (TextView) mRootView.findViewById(R.id.tv_extract);
        // The total-to-base ratio is computed in doubles, so a base of 0 yields Infinity or NaN
        // rather than throwing.
        double tempCoinDouble = mTotalCoinCount * 1.0 / (mCoinCount * 1.0);
        // The decimal is shown only when the first decimal place is non-zero. A ratio of 3.0 gives
        // 30 % 10 = 0 and the label "X3"; a ratio of 2.5 gives 25 % 10 = 5 and the label "X2.5".
        String threeStr = "X" + ((tempCoinDouble * 10 % 10) != 0 ? String.valueOf(tempCoinDouble) : String.valueOf((int) tempCoinDouble));
        mTvThree.setText(threeStr);
        mTvThree.setVisibility(mIsThree ? View.VISIBLE : View.GONE);
        mTvCoinLittle.setText("+" + mCoinCount + " " + getContext().getString(R.string.coupons));
        mTvCoinMore.setText("+" + mTotalCoinCount + " " + getContext().getString(R.string.coupons));
        mTvMoneyMsg.setText(new SpanUtils()
                .append(getContext().getString(R.string.reward_double_tip_1))
                .append(" " + mCoinCount + " ")
                .append(getContext().getString(R.string.reward_double_tip_2))
                .append(" " + mTotalCoinCount + " ")
                .setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg3))
                .append(getContext().getString(R.string.reward_double_tip_3))
                .create());
        // The double-reward area is looked up on the dialog itself rather than on mRootView. It
        // pulses with the scale animation, and clicks go to the parent's onRewardClick.
        mDoubleView = findViewById(R.id.double_parent);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_buttom);
        mDoubleView.startAnimation(animation);
        mDoubleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClick();
            }
        });
        mTvExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button only closes the dialog.
                if(mListener!=null){
                    if(mIsExtract){
                        // A second, independent roll decides whether a rewarded video is forced.
                        // That happens only when the roll is strictly below a positive probability
                        // and the AB switch is on. With probability 40, rolls 0 to 39 force it,
                        // which is 40 of the 101 values.
                        int random = mRandom.nextInt(PROPORTION_MAX);
                        int goldProbabilityForceAd = mAB.getGoldProbabilityForceAd();
                        boolean isAdForce = mAB.getGoldForceAdSwitch();
                        LogUtils.debug(TAG,"刮卡奖励：random："+random +" ab强制激励视频："+goldProbabilityForceAd+" 强制激励视频开关：" + isAdForce);
                        boolean isShowAd =random < goldProbabilityForceAd && goldProbabilityForceAd >0 && isAdForce;
                        mListener.clickExtract(mResult,isShowAd);
                    }else{
                        LogUtils.debug(TAG,"领取礼盒");
                        mListener.clickGift();
                    }
                }
                // Runs after either branch and also when no listener is set.
                dismiss();
            }
        });
        // Runs last so mTvExtract is already bound when initConfig sets its text.
        initConfig();
    }
}

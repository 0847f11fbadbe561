/*
 * Shows the turntable coin reward dialog on top of CoinDialog's layout and banner handling. show()
 * gathers a Random, the turntable manager and its TurntableAB settings, and refuses to show
 * without a result. In onDialogBannerShow the dialog draws whether the extract button means
 * extract-again or open-gift, and sets the extra coin count from the reward multiple. updateView
 * fills the coin and multiplier texts and wires the double and extract buttons, each reporting to
 * OnTurnTableRewardListener. Show and close statistics both use 31 for extract and 32 for gift.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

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
import com.st.rewardsdk.luckmodule.turntable.ab.TurntableAB;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableStaticsAD;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.impl.OnTurnTableRewardListener;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;

import java.util.Random;

public class TurntableRewardDialog1 extends CoinDialog implements CoinDialog.ADBannerDelegateListener {
	public static final String TAG = TurntableRewardDialog1.class.getSimpleName();

	private TextView mTvCoinLittle;
	private TextView mTvCoinMore;
	private TextView mTvExtract;
	private View mDoubleView;
	private TextView mTvThree;
	private TextView mTvDouble;
	private OnTurnTableRewardListener mListener;
	private ITurntableManager mTurntableManager;
	private TurnResult mResult;
	private boolean mIsExtract;
	private TurntableAB mAB;

	private Random mRandom;
	/**
	 * nextInt(101) yields 0 to 100 inclusive, so the percentages below compare against 101 equally
	 * likely values.
	 */
	private static final int PROPORTION_MAX = 101;

	public TurntableRewardDialog1(@NonNull Context context) {
		super(context, R.layout.dialog_scratch_reward);
	}

	public TurntableRewardDialog1(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	public TurntableRewardDialog1(@NonNull Context context, int themeResId, int resId) {
		super(context, themeResId, resId);
	}

	/**
	 * Reads mIsExtract as it stands when updateView calls it, setting both the button label and
	 * the show statistic.
	 */
	private void initConfig() {
		if (mIsExtract) {
			mTvExtract.setText(getContext().getResources().getString(R.string.turntable_extract));
			StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(3, 31);
		} else {
			mTvExtract.setText(getContext().getResources().getString(R.string.turntable_gift_receiver));
			StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(3, 32);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mIsExtract) {
			StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(3, 31);
		} else {
			StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(3, 32);
		}
	}

	@Override
	public int getDialogBannerAdPosition() {
		// No null check here: this relies on show() having aborted when the manager was missing.
		return mTurntableManager.getRewardDialogBannerADPositon();
	}

	@Override
	protected boolean isDelegateDoubleClick() {
		// Always returns true. Without a listener the double click counts as accepted; with one,
		// its return decides whether the ad-button statistic (21 extract, 22 gift) is logged and
		// the dialog dismissed.
		boolean isDoubleClick = false;
		boolean isDouble = true;
		if (mListener != null) {
			isDouble = mListener.clickDoubleReward(mResult);
		}
		isDoubleClick = true;
		if (isDouble) {
			StaticsHelper.TURNTABLE_C_AD_BUTTON(2, mIsExtract ? 21 : 22);
			dismiss();
		}
		return isDoubleClick;
	}

	@Override
	public void onDialogBannerDestroy() {
		if (mTurntableManager != null) {
			mTurntableManager.removeRewardDialogBanner(mAdContentLayout);
		}
	}

	@Override
	public void onDialogBannerShow() {
		int random = mRandom.nextInt(PROPORTION_MAX);
		int proportion = mAB.getGoldProbabilityGift();
		// Gift box is chosen only when random <= proportion and proportion > 0; e.g. proportion 30
		// gives the 31 values 0..30 to the gift and 70 to extract, while proportion 0 or less
		// always extracts.
		mIsExtract = random > proportion || proportion <= 0 ? true : false;
		LogUtils.debug(TAG, "领取礼包的几率：" + proportion + " 随机率：" + random);

		TurntableStaticsAD statics = mIsExtract ? TurnTableStaticsHelper.REWARD_CONTINUE : TurnTableStaticsHelper.REWARD_BOX;
		int multiple = mAB.getGoldRewardMultiple();
		// A multiple above 2 calls showThree before the banner is shown.
		if (multiple > 2) {
			showThree();
		}
		mTurntableManager.showRewardDialogBanner(mAdContentLayout, statics);
		// Extra coins are the unit count times (multiple - 1): 100 coins at multiple 3 adds 200,
		// at 2 adds 100, at 1 adds 0.
		setRewardCoinCount(getCoinCount() * (multiple - 1));

		LogUtils.debug(TAG, "刮卡奖励，未翻倍。单位金币：" + mCoinCount + " 翻倍倍数：" + multiple);
	}

	/**
	 * 设置监听事件
	 */
	public void setOnTurnTableRewardListener(OnTurnTableRewardListener listener) {
		mListener = listener;
	}

	/**
	 * 设置抽奖实体
	 */
	public void setResult(TurnResult result) {
		mResult = result;
	}


	@Override
	public void show() {
		// State is gathered fresh on every show, before the guard below checks it.
		mRandom = new Random();
		mTurntableManager = JiController.getsInstance().getTurntableManager();
		if (mTurntableManager != null) {
			mAB = mTurntableManager.getTurntableAB();
		}
		// When required state is missing, the dialog is dismissed and not shown.
		if (mResult == null || mAB == null || mTurntableManager == null) {
			dismiss();
			return;
		}
		// The circle bar from the base layout is hidden before the base show runs.
		mCircleBarView.setVisibility(View.GONE);
		super.show();
	}

	/**
	 * 界面更新
	 */
	@Override
	protected void updateView() {
		super.updateView();
		mTvCoinLittle = mRootView.findViewById(R.id.tv_coin_little);
		mTvCoinMore = mRootView.findViewById(R.id.tv_coin_more);
		mTvThree = mRootView.findViewById(R.id.tv_three);
		mTvDouble = mRootView.findViewById(R.id.tv_double);
		mTvExtract = mRootView.findViewById(R.id.tv_extract);
		// 计算倍数
		double doubleCoin = mTotalCoinCount;
		double coin = mCoinCount;
		// Multiplier is total over unit coins as doubles; a unit count of 0 gives Infinity or NaN
		// rather than an exception.
		double encoutragePoint = doubleCoin * 1.0 / (coin * 1.0);
		// Tenths test: 300/100 = 3.0 gives 30 % 10 = 0, shown as X3; 250/100 = 2.5 gives 25 % 10 =
		// 5, shown as X2.5 in the full double form.
		double encodePoint = encoutragePoint * 10.0 % 10;
		String encodeContent = String.valueOf(String.valueOf(encoutragePoint));
		if (encodePoint == 0) {
			encodeContent = String.valueOf((int) encoutragePoint);
		}
		encodeContent = "X" + encodeContent;
		mTvThree.setText(String.valueOf(encodeContent));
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

		mDoubleView = findViewById(R.id.double_parent);

		//设置动画
		Animation scaleRepeat = AnimationUtils.loadAnimation(getContext(), R.anim.scale_buttom);
		mDoubleView.startAnimation(scaleRepeat);
		mDoubleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRewardClick();
			}
		});

		mTvExtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					if (mIsExtract) {
						boolean isForceAd = false;
						int random = mRandom.nextInt(PROPORTION_MAX);
						int allPassCount = mTurntableManager.getALLPassTurnNum();
						int proportion = 0;
						// Forced-ad chance grows with total passes: 1 to 5 gives 10, 6 to 10 gives
						// 20, anything else including 0 gives 30; e.g. 7 passes with random 15
						// forces the ad when the mAB switch is on, random 20 does not.
						if (allPassCount > 0 && allPassCount <= 5) {
							proportion = 10;
						} else if (allPassCount > 5 && allPassCount <= 10) {
							proportion = 20;
						} else {
							proportion = 30;
						}
						boolean switchs = mAB.getGoldForceAdSwitch();
						LogUtils.debug(TAG, "刮卡奖励：random：" + random + " ab强制激励视频：" + proportion + " 强制激励视频开关：" + switchs);

						if (random < proportion && switchs) {
							isForceAd = true;
						} else {
							isForceAd = false;
						}
						mListener.clickExtract(mResult, isForceAd);
					} else {
						LogUtils.debug(TAG, "领取礼盒");
						mListener.clickOpenGift();
					}
				}
				// Dismisses after every extract click, even with no listener set.
				dismiss();
			}
		});

		initConfig();
	}

	/**
	 * Supplies this dialog itself as the ADBannerDelegateListener the base class asks for.
	 */
	@Override
	protected ADBannerDelegateListener getADBannerDelegateListener() {
		return this;
	}
}

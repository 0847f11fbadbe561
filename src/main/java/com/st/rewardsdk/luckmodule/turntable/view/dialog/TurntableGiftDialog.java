/*
 * Shows a full-screen gift-box dialog for the turntable reward flow that back presses and outside
 * touches cannot cancel. show() sizes the window, asks the turntable manager to load a gift-box
 * banner, records a show event and starts a frame animation built from the gift_box resource
 * array. When those frames end, a three-second countdown runs in the title while switchPage uses
 * whether a banner is cached to choose between showing the banner and showing a fallback button.
 * The close or again click reports to OnTurnTableGiftListener and dismisses, and dismiss records a
 * close event, removes the banner and releases the frame animation. setTurnResult should be called
 * before show when a result exists, because whether mTurnResult is null selects the statistic
 * codes and the banner statistic, and decides whether a draw is finished.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableStaticsAD;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.view.widget.FrameAnimation;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

public class TurntableGiftDialog extends BaseDialog implements View.OnClickListener {
	private ImageView mImgClose;
	private Button mBtnAgain;
	private TextView mTvTitle;
	private FrameLayout mTopLayout, mAdLayout;
	private ConstraintLayout mBottomLayout;
	private ImageView mGiftAnimation;
	private View mAgainContentView;
	/**
	 * Set to network availability in show, then replaced in switchPage by whether a gift-box
	 * banner is cached; the close click reports its negation.
	 */
	private boolean mIsLoadAdSuccess;
	/**
	 * Null means the dialog was opened without a draw result: statistics then use 42 instead of
	 * 41, the banner uses BOX_REWARD rather than BOX_DRAW, and no draw is finished.
	 */
	private TurnResult mTurnResult;
	private OnTurnTableGiftListener mGiftListener;
	private AnimatorSet mAnimatorScaleSet;
	private ITurntableManager mTurntableManager;
	private FrameAnimation mFrameAnimation;//动画


	public TurntableGiftDialog(@NonNull Context context) {
		this(context, R.style.TransparentDialog);
	}

	public TurntableGiftDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Reads the gift_box typed array into resource ids, one per entry in array order, and an entry
	 * that is not a resource becomes -1; the TypedArray is recycled before returning, as the
	 * framework requires.
	 */
	private int[] getImgRes() {
		int[] giftarray = null;
		TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.gift_box);
		int len = typedArray.length();
		giftarray = new int[len];
		for (int i = 0; i < len; i++) {
			giftarray[i] = typedArray.getResourceId(i, -1);
		}
		typedArray.recycle();
		return giftarray;
	}


	/**
	 * Runs from onCreate, which Dialog triggers during the first super.show(), so the views and
	 * mTurntableManager exist before show() goes on to use them.
	 */
	private void init() {
		mTopLayout = findViewById(R.id.turntable_gift_top_container);
		mBottomLayout = findViewById(R.id.turntable_gift_ad_container);
		mAgainContentView = findViewById(R.id.turntable_gift_null_tip);
		mAdLayout = findViewById(R.id.turntable_gift_ad);
		mTvTitle = findViewById(R.id.turntable_gift_title);
		mImgClose = findViewById(R.id.turntable_img_gift_close);
		mGiftAnimation = findViewById(R.id.turntable_gift_prefix);
		mBtnAgain = findViewById(R.id.turntable_gift_btn_again);

		mImgClose.setOnClickListener(this);
		mBtnAgain.setOnClickListener(this);

		mTurntableManager = JiController.getsInstance().getTurntableManager();
	}

	/**
	 * Creates a fresh FrameAnimation on mGiftAnimation for each show; only its end callback acts,
	 * chaining into the countdown and the ad decision.
	 */
	private void startAnim() {
		mFrameAnimation = new FrameAnimation(mGiftAnimation, getImgRes(), 100, false);


		mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
			@Override
			public void onAnimationStart() {
			}

			@Override
			public void onAnimationRepeat() {

			}

			@Override
			public void onAnimationEnd() {
				// The countdown runs first so the top and bottom layouts become visible, then
				// switchPage fills the bottom area with either the banner or the fallback button.
				startCountdown();
				switchPage();

			}
		});
	}


	private void startCountdown() {
		mImgClose.clearAnimation();
		mGiftAnimation.setVisibility(View.GONE);
		mTopLayout.setVisibility(View.VISIBLE);
		mBottomLayout.setVisibility(View.VISIBLE);
		// Animates an int from 3 down to 0 over 3000 ms; each update rewrites the title with the
		// current value and the seconds unit in the highlight colour, so it shows about 3, 2, 1,
		// 0.
		ValueAnimator va = ValueAnimator.ofInt(3, 0);
		va.setDuration(3000);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int currentValue = (int) animation.getAnimatedValue();
				mTvTitle.setText(new SpanUtils()
						.append(getContext().getString(R.string.turntable_gift_count_start))
						.append(String.valueOf(currentValue)).setForegroundColor(getContext().getResources().getColor(R.color.color_FFFF381E))
						.append(getContext().getString(R.string.time_sec)).setForegroundColor(getContext().getResources().getColor(R.color.color_FFFF381E))
						.append(getContext().getString(R.string.turntable_gift_count_end))
						.create());
			}
		});
		va.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (mTvTitle != null) {
					// The no-argument Handler uses the looper of the thread ending the animation,
					// so the final title, without number or unit, and the close button are applied
					// on a later pass of that loop.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							mTvTitle.setText(new SpanUtils()
									.append(getContext().getString(R.string.turntable_gift_count_start))
									.append(getContext().getString(R.string.turntable_gift_count_end))
									.create());
							mImgClose.clearAnimation();
							// The close button is made visible only here, after the countdown,
							// which matters because the dialog cannot be cancelled by back press
							// or outside touch.
							mImgClose.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		});
		va.start();
	}


	/**
	 * Runs only after the frame animation ends, so the banner requested in show has had that long
	 * to load.
	 */
	private void switchPage() {

		if (mTurntableManager != null) {
			mIsLoadAdSuccess = mTurntableManager.hadCacheRewardGiftBoxBanner();
		} else {
			mIsLoadAdSuccess = false;
		}


		// A draw counts as finished only when the banner is cached and a result was set, using the
		// result's position.
		if (mIsLoadAdSuccess) {
			if (mTurnResult != null && mTurntableManager != null) {
				//完成转盘一次抽奖
				mTurntableManager.finishTurntableOneTime(mTurnResult.getPosition());
			}
		}

		if (mIsLoadAdSuccess) {
			mAdLayout.setVisibility(View.VISIBLE);
			// BOX_DRAW when opened with a draw result, BOX_REWARD otherwise.
			TurntableStaticsAD statics = mTurnResult != null ? TurnTableStaticsHelper.BOX_DRAW : TurnTableStaticsHelper.BOX_REWARD;
			mTurntableManager.showRewardGiftBoxBanner(mAdLayout, statics);
			mAgainContentView.setVisibility(View.GONE);
			mBtnAgain.setText(R.string.turntable_gift_btn_ad);
			// With a banner, the again button is hidden even though its text is set, leaving the
			// close button as the way out.
			mBtnAgain.setVisibility(View.GONE);
		} else {
			// Without a cached banner, or with no manager, the tip view and the get-reward button
			// are shown instead.
			mAdLayout.setVisibility(View.GONE);
			mAgainContentView.setVisibility(View.VISIBLE);
			mBtnAgain.setText(R.string.turntable_gift_getreward_btn);
			mBtnAgain.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Uses the same 41 or 42 code as the show event in show(), so each open and close pair
		// carries one code.
		StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(4, mTurnResult == null ? 42 : 41);
		if (mTurntableManager != null) {
			mTurntableManager.removeRewardGiftBoxBanner(mAdLayout);
		}

		// 动画取消
		if (mAnimatorScaleSet != null && mAnimatorScaleSet.isRunning()) {
			mAnimatorScaleSet.cancel();
		}
		//帧动画(gif)取消
		if (mFrameAnimation != null && mGiftAnimation != null) {
			mFrameAnimation.release();
		}
	}


	@Override
	public void onClick(View v) {
		if (v == mImgClose) {
			if (mGiftListener != null) {
				// Passes true when no banner was shown, telling the listener to show its coin
				// dialog in that case.
				mGiftListener.clickGiftClose(!mIsLoadAdSuccess);
			}
			dismiss();
		} else if (v == mBtnAgain) {
			if (mGiftListener != null) {
				mGiftListener.clickAgainReward();
			}
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_turntable_gift);
		init();
		// With both flags off, only the two click handlers in onClick dismiss the dialog from user
		// input.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}


	public void setOnTurnTableGiftListener(OnTurnTableGiftListener listener) {
		mGiftListener = listener;
	}

	public void setTurnResult(TurnResult result) {
		mTurnResult = result;
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		Window window = getWindow();
		//去掉Dialog默认的padding
		window.getDecorView().setPadding(0, 0, 0, 0);

		window.setAttributes(params);
		// Provisional value; switchPage overwrites it with the banner cache check once the frame
		// animation ends.
		mIsLoadAdSuccess = NetworkInfo.isNetworkAvailable(getContext());
		if (mTurntableManager != null) {
			// The banner load starts here, before the animation, so switchPage can find it cached.
			mTurntableManager.loadShowRewardGiftBoxBanner();
		}
		StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(4, mTurnResult == null ? 42 : 41);

		startAnim();
	}


	public interface OnTurnTableGiftListener {
		void clickGiftClose(boolean showCoinDialog);

		// 点击再抽一次
		void clickAgainReward();
	}
}

/*
 * Hosts the draggable countdown red packet view, hides it until it has been placed, and passes
 * play, pause, reset and coin-count calls through to it. A click on a finished, undragged packet
 * credits its coins through JiController, shows a comparison dialog and starts a fresh countdown.
 * While attached to a window it is a reward observer, and it acts only on callbacks whose tag
 * equals TAG. A successful video load dismisses the last dialog shown. A successful watched video
 * credits coins and then shows either a toast or a doubling dialog.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinObtainCompareDialog;

/**
 * 游戏倒计时奖励
 */
public class GameRedPkgContainer extends FrameLayout implements IGameRedPkgContainer, View.OnClickListener, IRewardObserver {

	/**
	 * Serves both as the reward tag handed to the dialog and as the filter for observer callbacks.
	 */
	private static final String TAG = "GameRedPkgContainer";
	private GameRedPkgLayout mGameRedPkgLayout;
	/**
	 * Holds whichever dialog was shown last, a comparison or a doubling dialog, so that
	 * loadRewardVideo can dismiss it.
	 */
	private CoinDialog mCoinObtainCompareDialog;

	public GameRedPkgContainer(@NonNull Context context) {
		this(context, null);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_game_container, this, true);
		mGameRedPkgLayout = findViewById(R.id.view_game_red);
		mGameRedPkgLayout.setOnClickListener(this);
		// Kept invisible until adjustmentLocation has set the margins, so the packet never shows
		// at its default position.
		setVisibility(INVISIBLE);
	}

	@Override
	public void adjustmentLocation(final Context context) {
		// The orientation is read when the method is called, not when the delayed runnable runs.
		final int ori = getResources().getConfiguration().orientation;
		boolean isHorizontal;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			isHorizontal = true;
		} else {
			isHorizontal = false;
		}

		setVisibility(INVISIBLE);
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Any spec works here, because GameRedPkgLayout.onMeasure always forces an exact
				// 61dp square.
				mGameRedPkgLayout.measure(0, 0);
				FrameLayout.LayoutParams layoutParams = (LayoutParams) mGameRedPkgLayout.getLayoutParams();
				int screenHeight = DeviceUtils.getScreenHeight(context);
				int screenWidth = DeviceUtils.getScreenWidth(context);

				int measuredHeight = mGameRedPkgLayout.getMeasuredHeight();
				layoutParams.leftMargin = 0;
				if (isHorizontal) {
					// Landscape example: screenWidth 1080 gives bottomMargin 640. Portrait
					// example: screenHeight 1920 gives 960. topMargin is that value minus the
					// measured height.
					layoutParams.bottomMargin = screenWidth / 2 + 100;
				} else {
					layoutParams.bottomMargin = screenHeight / 2;
				}

				layoutParams.topMargin = layoutParams.bottomMargin - measuredHeight;
				mGameRedPkgLayout.setLayoutParams(layoutParams);
				setVisibility(VISIBLE);
			}
		}, 500);
	}

	/**
	 * 清除奖励金币
	 */
	@Override
	public void clearCoinCount() {
		if (mGameRedPkgLayout != null) {
			mGameRedPkgLayout.clearCoinCount();
		}
	}

	/**
	 * 获取奖励金币
	 */
	@Override
	public int getCoinCount() {
		if (mGameRedPkgLayout != null) {
			return mGameRedPkgLayout.getCoinCount();
		}
		return 0;
	}

	@Override
	public boolean isRunning() {
		if (mGameRedPkgLayout != null) {
			return mGameRedPkgLayout.isPlay();
		}
		return false;
	}

	@Override
	public void loadRewardVideo(String rewardTag, boolean isSuccess, String extJson) {
		// Only a successful load tagged with TAG dismisses the dialog; all other tags are ignored.
		if (TextUtils.equals(rewardTag, TAG)) {
			if (isSuccess) {
				if (mCoinObtainCompareDialog != null && mCoinObtainCompareDialog.isShowing()) {
					mCoinObtainCompareDialog.dismiss();
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister call in onDetachedFromWindow, so callbacks only arrive while
		// the view is on screen.
		RewardManager.getInstance().registerRewardObservers(this);
	}

	@Override
	public void onClick(View v) {
		// Drags are rejected, and so are taps made before the countdown ends, because the coin
		// count stays 0 until then. The count is read for crediting and the dialog before
		// clearCoinCount resets it. resetProgress must run before playProgress: after a finished
		// run mValue is 360, and playProgress would return without doing anything.
		if (v == mGameRedPkgLayout && mGameRedPkgLayout != null && !mGameRedPkgLayout.isDrag() && mGameRedPkgLayout.getCoinCount() > 0) {
			JiController.getsInstance().addCoin(mGameRedPkgLayout.getCoinCount());
			StaticsHelper.GENERAL_TASK_CLICK("游戏倒计时金币");
			StaticsHelper.GENERAL_GOLD_REWARD(mGameRedPkgLayout.getCoinCount(),"游戏倒计时金币");
			CoinObtainCompareDialog coinObtainCompareDialog = new CoinObtainCompareDialog(getContext());
			mCoinObtainCompareDialog = coinObtainCompareDialog;
			coinObtainCompareDialog.setRewardTag(TAG);
			coinObtainCompareDialog.setTask("count_down_task", "游戏倒计时金币");
			coinObtainCompareDialog.setCoinCount(mGameRedPkgLayout.getCoinCount());
			coinObtainCompareDialog.setRewardCoinCount(mGameRedPkgLayout.getCoinCount());
			coinObtainCompareDialog.show();
			mGameRedPkgLayout.clearCoinCount();
			resetProgress();
			mGameRedPkgLayout.playProgress();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		RewardManager.getInstance().unRegisterRewardObservers(this);
	}

	/**
	 * 暂停进度条动画
	 */
	@Override
	public void pause() {
		if (mGameRedPkgLayout != null) {
			mGameRedPkgLayout.pauseProgress();
		}
	}

	@Override
	public void play() {
		if (mGameRedPkgLayout != null) {
			mGameRedPkgLayout.playProgress();
		}
	}

	/**
	 * 重置进度条动画
	 */
	@Override
	public void resetProgress() {
		if (mGameRedPkgLayout != null) {
			mGameRedPkgLayout.resetProgress();
		}
	}

	public void updateObtainCoinDialog(Context context) {

	}

	@Override
	public void watchRewardVideoOver(String comeFrom, boolean isSuccess, long coinCount, long videoCoinCount, String type, String extJson) {
		if (isSuccess && TextUtils.equals(comeFrom, TAG)) {
			// A forced ad reward only shows a toast and credits the coins; no dialog is opened.
			if (TextUtils.equals(type, "force_ad_reward")) {
				Toast.makeText(getContext(), getContext().getString(R.string.reward_close_tip), Toast.LENGTH_SHORT).show();
				JiController.getsInstance().addCoin(coinCount);
			} else {
				JiController.getsInstance().addCoin(coinCount);
				// The dialog displays videoCoinCount, while coinCount is both the amount credited
				// and the amount used for statistics.
				CoinDialog coinDoubleDialog = new CoinDoubleDialog(getContext());
				mCoinObtainCompareDialog = coinDoubleDialog;
				coinDoubleDialog.setCoinCount(videoCoinCount);
				coinDoubleDialog.setTask("double_task", "任务激励翻倍");
				coinDoubleDialog.setRewardCoinCount(coinCount);
				coinDoubleDialog.setIsReward(true);
				coinDoubleDialog.setStasticCount(coinCount);
				coinDoubleDialog.show();
				StaticsHelper.GENERAL_GOLD_REWARD_DOUBLE(coinCount,"游戏倒计时金币");
			}
		}
	}

	public GameRedPkgContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors end here, so init runs exactly once for every construction path.
	 */
	public GameRedPkgContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
}

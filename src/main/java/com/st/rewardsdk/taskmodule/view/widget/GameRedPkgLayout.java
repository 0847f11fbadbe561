/*
 * Draws a countdown ring over a red packet image. A linear ValueAnimator raises mValue to 360 over
 * whatever part of 30 seconds remains, and each value becomes the arc's sweep angle. When the run
 * ends, the packet's frame animation plays once, a random reward of 30–59 coins is stored in
 * mCoinCount and a "+N" label fades in; the coins stay until clearCoinCount is called. The view
 * can be dragged within its FrameLayout parent, kept inside the screen and below the status bar,
 * and on release it slides to the nearer side edge. isPause, isStop and mValueAnimator together
 * decide whether playProgress starts a new run or resumes a paused one.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

/**
 * 游戏倒计时红包
 * 倒计时结束后随机奖励 30 到 60 金币
 */
public class GameRedPkgLayout extends RelativeLayout {

	/**
	 * A full circle in degrees; mValue runs from 0 to this and is used directly as the sweep
	 * angle.
	 */
	private static final int VALUE_MAX = 360;
	private int maxWidth;
	private int maxHeight;
	/**
	 * drawArc measures 0 degrees at three o'clock, so -90 starts the ring at twelve o'clock.
	 */
	private int startAngle = -90; //起始角度
	private int sweepAngle; //扫过的角度
	private Paint arcPaint;
	private int arcColor;
	private AnimatorSet mAnimatorSet;
	private RectF mRectF;
	private int mValue;
	private ValueAnimator mValueAnimator;
	private float barWidth;
	private int screenWidth;
	private Context context;
	private int mPadding;
	private int circleColor;
	private Paint circlePaint;
	private int mWidth;
	private int mHeight;
	private int mCoinCount;

	/**
	 * 是否播放动画
	 */
	private boolean isRepeat;
	/**
	 * Starts true, so isPlay reports false until playProgress has run.
	 */
	private boolean isPause = true;

	/**
	 * 总的时间
	 */
	private static final int TIME_COUNT_DOWN = 30 * 1000;
	/**
	 * Remaining countdown in ms. Example: mValue 180 gives (180/360)*30000 = 15000.
	 */
	private int mTime;
	private int screenHeight;

	private static final int TIME_ANIMATOR_SPACE = 2 * 1000;
	private TextView mTvAddCoin;
	private boolean isDrag = false;
	private AnimationDrawable mAnimationDrawable;
	private ImageView mImgHongbao;
	private float downY;
	private float downX;
	/**
	 * The last clamped left position from a move. ACTION_UP always snaps from this value, even
	 * after a tap with no movement.
	 */
	private int mNewLeft;
	/**
	 * Set only when pauseProgress paused an existing animator, so that the next playProgress
	 * resumes it instead of restarting it.
	 */
	private boolean isStop;

	public GameRedPkgLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// A ViewGroup skips onDraw by default, and the ring would not be drawn without this call.
		setWillNotDraw(false);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_game_red, this, true);
		mImgHongbao = findViewById(R.id.img_game_hongbao);
		mTvAddCoin = findViewById(R.id.tv_game_add_coin);

		screenHeight = DeviceUtils.getScreenHeight(context);
		screenWidth = DeviceUtils.getScreenWidth(context);
		this.setFocusable(true);  //可获得焦点
		this.setClickable(true); //可点击
		this.setFocusableInTouchMode(false);

		/**
		 * 初始化下总时间
		 */
		mTime = (int) (((VALUE_MAX - mValue) * 1.0f / VALUE_MAX) * TIME_COUNT_DOWN);

		// The label rises 15px and fades in over 2 seconds; on end it is hidden again.
		ObjectAnimator mTranslationAnimator = ObjectAnimator.ofFloat(mTvAddCoin, "translationY", 15, 0);
		ObjectAnimator mAlphaAnimator = ObjectAnimator.ofFloat(mTvAddCoin, "alpha", 0, 1);
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(mAlphaAnimator, mTranslationAnimator);
		mAnimatorSet.setDuration(TIME_ANIMATOR_SPACE);
		mAnimatorSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				mTvAddCoin.setVisibility(View.GONE);
				isRepeat = false;
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}
		});
		// The ring stroke is 3dp, and both the circle and the arc are inset by 5dp from the view
		// edge.
		barWidth = DeviceUtils.dp2px(context, 3f);
		mPadding = DeviceUtils.dp2px(context, 5f);
		mRectF = new RectF();
		initPaint();
	}

	private void initPaint() {
		arcColor = Color.parseColor("#FFDA22");
		arcPaint = new Paint();
		arcPaint.setStyle(Paint.Style.STROKE); //空心
		arcPaint.setColor(arcColor);
		arcPaint.setAntiAlias(true);//抗锯齿
		arcPaint.setStrokeWidth(barWidth);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);

		circleColor = Color.parseColor("#66000000");
		circlePaint = new Paint();
		circlePaint.setStyle(Paint.Style.FILL); //实心
		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);//抗锯齿

	}

	private void playAddCoinAnimator() {
		// Math.random() is in [0,1), so the reward ranges from 30 to 59 inclusive.
		int random = (int) (30 + Math.random() * 30);
		mCoinCount = random;
		mTvAddCoin.setText("+" + random);
		mTvAddCoin.setVisibility(View.VISIBLE);

		mAnimatorSet.start();
	}

	/**
	 * 松手后吸附到左右边缘
	 *
	 * @param oldLeft 当前左边距
	 */
	private void upOptions(int oldLeft) {
		// The decision uses the view's centre. Example: screenWidth 1080, width 183, oldLeft 400
		// gives a centre of 491, which is below 540, so it animates 400→0 over 500ms; otherwise it
		// goes to 1080-183=897.
		boolean isLeft = false;
		int width = mWidth;
		if (width / 2 + oldLeft < screenWidth / 2) {
			isLeft = true;
		} else {
			isLeft = false;
		}


		ValueAnimator valueAnimator;
		if (isLeft) {
			valueAnimator = ValueAnimator.ofInt(oldLeft, 0);
		} else {
			valueAnimator = ValueAnimator.ofInt(oldLeft, screenWidth - width);
		}

		valueAnimator.setDuration(500);
		valueAnimator.setInterpolator(new LinearInterpolator());
		// The params are captured once; each animation frame changes leftMargin and reapplies
		// them, which triggers a layout pass.
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int leftMargin = (int) animation.getAnimatedValue();
				layoutParams.leftMargin = leftMargin;
				setLayoutParams(layoutParams);
			}
		});
		valueAnimator.start();
	}


	/**
	 * 取消页面动画
	 */
	public void cancelAnimation() {
		if (mImgHongbao != null || mAnimationDrawable != null) {

			try {
				mAnimationDrawable.selectDrawable(0);
				mAnimationDrawable.stop();
			} catch (Exception e) {
			}

		}
	}

	public void clearCoinCount() {
		mCoinCount = 0;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops the parent from intercepting touches, so the drag gestures reach this view.
		if (getParent() != null) {
			// 请求不拦截消息
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	public int getCoinCount() {
		LogUtils.debug(JiController.TAG, "本次获得金币:" + mCoinCount);
		return mCoinCount;
	}

	public int getNavigationBarHeight() {
		int resourceId = 0;
		// Only checks whether the system defines this resource id, not its boolean value, before
		// returning the navigation bar height.
		int rid = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		if (rid != 0) {
			resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			return context.getResources().getDimensionPixelSize(resourceId);
		} else
			return 0;
	}

	//状态栏高度
	public int getStatusBarHeight() {
		int result = 0;
		// Used as the upper limit when clamping a drag.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	public boolean isDrag() {
		return isDrag;
	}

	public boolean isPlay() {
		return !isPause;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/**
		 * 画背景
		 */
		canvas.drawCircle(mWidth / 2, mHeight / 2, ((mWidth - mPadding * 2) / 2), circlePaint);

		canvas.drawArc(mRectF, startAngle, sweepAngle, false, arcPaint);


	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DeviceUtils.getScreenWidth(getContext());
		// The parent's measure specs are ignored, and the view is always a 61dp square.
		mWidth = DeviceUtils.dp2px(getContext(), 61);
		mHeight = mWidth;
		super.onMeasure(MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
		maxWidth = DeviceUtils.getScreenWidth(context);
		maxHeight = DeviceUtils.getScreenHeight(context);
		/**
		 * 画圆弧的矩形区域
		 */
		if (mWidth >= 2 * barWidth) {
			mRectF.set(barWidth / 2 + mPadding,
					barWidth / 2 + mPadding,
					mWidth - barWidth / 2 - mPadding,
					mWidth - barWidth / 2 - mPadding
			);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first so click handling still happens on release; returning true keeps the
		// rest of the gesture coming here.
		super.onTouchEvent(event);
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				isDrag = false;
				// 记录按住时的坐标
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE: // 拖动移动
				// 获取拖动控件的布局参数
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
				// 获取本次移动的距离
				float moveX = event.getX() - downX;
				float moveY = event.getY() - downY;

				// Movement of up to 10px on both axes counts as a tap, so isDrag stays false and
				// the container's click is accepted.
				if (Math.abs(moveX) <= 10f && Math.abs(moveY) <= 10f) {
					return true;
				} else {
					isDrag = true;
				}

				// 第二次移动距离差
				int disX = (int) (getLeft() + moveX);
				int disY = (int) (getTop() + moveY);
				// 获取上下左右边的的距离
				int left = disX;
				int right = disX + mWidth;
				int top = disY;
				int bottom = disY + mHeight;

				// Clamp example: a computed left of -20 becomes 0, with right reset to mWidth.
				if (left < 0) {
					left = 0;
					right = left + mWidth;
				} else if (right > maxWidth) {
					right = maxWidth;
					left = maxWidth - mWidth;
				}
				if (top < getStatusBarHeight()) {
					top = getStatusBarHeight();
					bottom = top + mHeight;
				} else if (bottom > maxHeight) {
					bottom = maxHeight;
					top = maxHeight - mHeight;
				}

				// 给他设置离边框的距离
				layoutParams.leftMargin = left;
				layoutParams.topMargin = top;
				layoutParams.bottomMargin = bottom;
				layoutParams.rightMargin = right;
				mNewLeft = left;
				// 为控件进行重新布局
				this.layout(left, top, right, bottom);
				break;
			case MotionEvent.ACTION_UP:
				/**
				 * 吸附到左右边缘
				 */
				upOptions(mNewLeft);
				setPressed(false);
				// The move statistic is only reported when the gesture was a real drag.
				if (isDrag) {
					StaticsHelper.GOLD_ENTER_MOVE();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				break;
		}
		return true;
	}

	/***
	 * 暂停进度条动画
	 */
	public void pauseProgress() {
		// isPause is set even when there is no animator; isStop is set only when there is one to
		// resume.
		isPause = true;
		if (mValueAnimator != null) {
			isStop = true;
			mValueAnimator.pause();
		}
	}

	public void playAnimation() {
		if (mImgHongbao == null) {
			return;
		}

		try {
			if (mAnimationDrawable == null) {
				// A background that is not an AnimationDrawable throws here, and the catch below
				// swallows the exception.
				mAnimationDrawable = (AnimationDrawable) mImgHongbao.getBackground();
			}

			int total = 0;
			for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); i++) {
				total += mAnimationDrawable.getDuration(i);
			}

			// The frame durations are summed to find the length of one pass. Example: 5 frames of
			// 100ms are stopped and reset to frame 0 after 500ms, so the animation plays once.
			mImgHongbao.postDelayed(new Runnable() {
				@Override
				public void run() {
					mAnimationDrawable.stop();
					mAnimationDrawable.selectDrawable(0);
				}
			}, total);

			mAnimationDrawable.start();
		} catch (Exception e) {
		}
	}

	/***
	 * 开始执行进度条动画
	 */
	public void playProgress() {

		// After a completed run mValue stays at 360, so nothing happens until resetProgress sets
		// it back to 0.
		if (mValue == VALUE_MAX) {
			return;
		}

		if (mValueAnimator == null) {
			mValueAnimator = ValueAnimator.ofInt(mValue, VALUE_MAX);
			// The duration is the remaining time, so a run that starts from mValue 0 lasts the
			// full 30000ms.
			mValueAnimator.setDuration(mTime);
			mValueAnimator.setInterpolator(new LinearInterpolator());
			mValueAnimator.setRepeatCount(0);
			mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mValue = (int) animation.getAnimatedValue();
					sweepAngle = mValue;
					// mTime is kept current on every frame but is only read when the next animator
					// is created.
					mTime = (int) (((VALUE_MAX - mValue) * 1.0f / VALUE_MAX) * TIME_COUNT_DOWN);
					postInvalidate();
				}
			});

			mValueAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					playAnimation();
					playAddCoinAnimator();
					// isStop is left false, so the next playProgress after a reset starts a fresh
					// animator.
					isPause = true;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					super.onAnimationRepeat(animation);
					if (isRepeat) {
						return;
					}
					isRepeat = true;
				}
			});

		}
		isPause = false;
		if (!isStop) {
			mValueAnimator.start();
		} else {
			mValueAnimator.resume();
			isStop = false;
		}
	}

	/**
	 * 重置进度条动画
	 */
	public void resetProgress() {
		if (mValueAnimator != null) {
			// Listeners are removed before cancel, because cancel fires onAnimationEnd, which
			// would otherwise grant a reward.
			mValueAnimator.removeAllListeners();
			mValueAnimator.cancel();
			mValueAnimator = null;
		}
		isRepeat = false;
		isStop = false;
		isPause = true;
		mValue = 0;
		sweepAngle = 0;
		// Restores the full 30-second duration for the next animator that playProgress creates.
		mTime = TIME_COUNT_DOWN;
		postInvalidate();
	}
}

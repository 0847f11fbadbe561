/*
 * Sends a burst of coin images flying from a start point into a target view. start() places the
 * pooled ImageViews at random, mostly non-overlapping spots in the container, then posts one
 * Handler message for each child. Each message runs an 800 ms set that moves the coin along a
 * Bézier curve to the target's top center while shrinking it to 20%. Finished coins leave the
 * container and go back to the pool in mCoinViews. isRunning blocks a new burst until a coin ends
 * after all COIN_NUMBER animators have been built. onDestroy drops pending messages and empties
 * both the pool and the container.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.luckmodule.scratchcard.bean.CoinLocationBean;
import com.st.rewardsdk.taskmodule.common.anim.BezierEvaluator;
import com.st.rewardsdk.taskmodule.common.anim.BezierListener;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 金币颗粒掉落动画
 */
public class CoinCollectionAnimateView extends RelativeLayout {
    /**
     * Serves as the pool size, as the animator count that ends a burst and as the retry budget for
     * each coin.
     */
    private static final int COIN_NUMBER = 20;
    private RelativeLayout mCoinContainer;
    private List<ImageView> mCoinViews;
    /**
     * Half the coin size; each coin is a 30dp square.
     */
    private int mRadius;
    private int[] mLocation;
    private int[] mTargetLocation;
    private int mWidth;
    /**
     * Height of the band, 50dp, in which coins are scattered below the start point.
     */
    private int mSpaceH;
    /**
     * Reset to 0 in start() and never raised, so all coin messages are delivered at once.
     */
    private long mIntervalTime = 0;
    private boolean isRunning;
    /**
     * Counts coins whose animator has been built in the current burst.
     */
    private int mLeaveCount;

    public CoinCollectionAnimateView(Context context) {
        this(context, null);
    }

    public CoinCollectionAnimateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CoinCollectionAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLocation = new int[2];
        mTargetLocation = new int[2];
        mCoinViews = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_coin_collection, this, true);
        mCoinContainer = (RelativeLayout) findViewById(R.id.layout_coin_container);
        mRadius = DeviceUtils.dp2px(context, 15);
        // A transparent background, so only the coins are visible.
        setBackgroundDrawable(new ColorDrawable(0));
        for (int i = 0; i < COIN_NUMBER; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_coin);
            mCoinViews.add(imageView);
        }
        mSpaceH = DeviceUtils.dp2px(context, 50);
    }

    /**
     * The message carries the coin view, and its index is stored in what.
     */
    private void startCoinRainAnim(View coinView, int i) {
        Message msg = Message.obtain();
        msg.obj = coinView;
        msg.what = i;
        animHandler.sendMessageDelayed(msg, mIntervalTime);
    }

    @SuppressLint("HandlerLeak")
    private Handler animHandler = new Handler() {
        // Each message starts one coin's flight.
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            View coinView = (View) msg.obj;
            startCollapseCoinsAnim(coinView);
        }
    };

    private void startCollapseCoinsAnim(View view) {
        getBezierValueAnimator(view).start();
    }

    private AnimatorSet getBezierValueAnimator(View target) {
        mLeaveCount++;
        // The tag written in start() holds the coin's placed position, which is where the path
        // begins.
        final CoinLocationBean bean = (CoinLocationBean) target.getTag();
        // The control point from getPointF bends the path between the coin's position and the
        // target point.
        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(getPointF(target, mTargetLocation[0], mTargetLocation[1])),
                new PointF(bean.positionX, bean.positionY),
                new PointF(mTargetLocation[0], mTargetLocation[1]));
        bezierValueAnimator.addUpdateListener(new BezierListener(target));
        bezierValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A coin is returned to the pool only if it is still attached, so coins detached
                // by onDestroy are not re-pooled.
                ViewGroup oldView = (ViewGroup) target.getParent();
                if (oldView != null) {
                    oldView.removeView(target);
                    mCoinViews.add((ImageView) target);
                }
                if (mLeaveCount == COIN_NUMBER) {
                    isRunning = false;
                }
            }
        });
        bezierValueAnimator.setTarget(target);
        // Both scales run from 1 to 0.2 alongside the movement in a single 800 ms set.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.2f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.playTogether(bezierValueAnimator, animatorX, animatorY);
        return set;
    }

    /**
     * Takes the center of the box spanning the coin and the target, then shifts y by up to
     * ±centerY. The shift is downward only when the integer part of the random value is divisible
     * by 3. Example: coin (100,400) and target (300,0) give center (200,200); a random value of
     * 25.3 has 25 % 3 ≠ 0, so y = 200 − 25.3*200/50 = 98.8.
     */
    private PointF getPointF(View view, int left, int right) {
        RectF rectF = new RectF();
        if (view.getX() > left) {
            rectF.left = left;
            rectF.right = view.getX();
        } else {
            rectF.left = view.getX();
            rectF.right = left;
        }

        if (view.getY() > right) {
            rectF.bottom = right;
            rectF.top = view.getY();
        } else {
            rectF.bottom = view.getY();
            rectF.top = right;
        }
        float centerX = (rectF.right + rectF.left) / 2;
        float centerY = (rectF.top + rectF.bottom) / 2;
        double randomNum = Math.random() * 50;
        boolean isAdd = (int) randomNum % 3 == 0;
        double max = isAdd ? centerY : -centerY;
        return new PointF(centerX, centerY + (float) (randomNum * max / 50));
    }

    public void start(int[] location, View targetView) {
        // The width is read on every call, so the container must already be laid out.
        mWidth = mCoinContainer.getWidth();
        mLocation[0] = location[0];
        mLocation[1] = location[1];
        targetView.getLocationOnScreen(mTargetLocation);
        mTargetLocation[0] += targetView.getWidth() / 2;
        mTargetLocation[1] = mTargetLocation[1];
        // A call during a burst only updates the stored locations; coins already in flight keep
        // their computed paths.
        if (isRunning) {
            return;
        }
        isRunning = true;
        mLeaveCount = 0;
        mIntervalTime = 0;
        Iterator<ImageView> iterator = mCoinViews.iterator();
        int retry = 0;
        while (iterator.hasNext()) {
            RelativeLayout.LayoutParams paramsChild = new LayoutParams(mRadius * 2, mRadius * 2);
            int x = 0, y = 0;
            boolean isOutOf = false;
            // x spans from the start x to the start x plus the width minus one coin. y lies within
            // 50dp below the start y.
            x = (int) (mLocation[0] + Math.random() * (mWidth - mRadius * 2));
            y = (int) (mLocation[1] + mSpaceH - Math.random() * mSpaceH);
            for (int i = 0; i < mCoinContainer.getChildCount(); i++) {
                View view = mCoinContainer.getChildAt(i);
                // 勾股定理计算两图片间距
                double distance = Math.sqrt(
                        Math.pow(x - view.getX(), 2) +
                                Math.pow(y - view.getY(), 2));
                // A spot closer than one coin width plus 10px to a placed coin is rejected.
                if (distance < (mRadius * 2 + 10)) {
                    isOutOf = true;
                    break;
                }
            }
            // The loop retries until a free spot is found. If the area is too small to fit all the
            // coins without overlap, the coin is placed anyway after COIN_NUMBER retries.
            if (isOutOf && retry++ < COIN_NUMBER) {
                // overlaps another coin: retry the same coin at a new random position
                continue;
            }
            // The counter resets so each coin gets its own COIN_NUMBER retries.
            retry = 0;
            paramsChild.leftMargin = x;
            paramsChild.topMargin = y;
            // The pool advances only when a spot is accepted, so a rejected spot is retried with
            // the same coin. The coin is removed from the pool while it flies.
            ImageView imageView = iterator.next();
            imageView.clearAnimation();
            iterator.remove();
            ViewGroup oldView = (ViewGroup) imageView.getParent();
            if (oldView != null) {
                oldView.removeView(imageView);
            }
            imageView.setVisibility(VISIBLE);
            imageView.setTag(new CoinLocationBean(x, y));
            imageView.setLayoutParams(paramsChild);
            mCoinContainer.addView(imageView);
        }
        // Schedules every child of the container, not only the coins placed in this call.
        for (int i = 0; i < mCoinContainer.getChildCount(); i++) {
            View view = mCoinContainer.getChildAt(i);
            startCoinRainAnim(view, i);
        }
    }

    /**
     * Clearing pending messages stops unstarted coins. Clearing the pool means the views removed
     * here are dropped rather than reused.
     */
    public void onDestroy() {
        if (mCoinViews != null) {
            mCoinViews.clear();
        }
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
        if (mCoinContainer!=null){
            mCoinContainer.removeAllViews();
        }
    }
}

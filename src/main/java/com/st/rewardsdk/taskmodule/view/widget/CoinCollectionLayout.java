/*
 * Plays a coin-collection animation. addCoinView scatters up to COIN_NUMBER coin images at random,
 * non-overlapping spots inside a margin-bounded area of the screen, tags each one with a
 * CoinRainModel and posts one handler message per placed coin. Each message starts an 800 ms
 * animation set that moves the coin along a curve toward a target point and shrinks it to 20%. The
 * target point comes from the ServiceLocator keys "drag_x" and "drag_Y", shifted by mTargetWidth
 * and mRedHeight. mLeaveCount counts coins that have started flying, and once it reaches
 * COIN_NUMBER the container is emptied when an animation ends.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.anim.BezierEvaluator;
import com.st.rewardsdk.taskmodule.common.anim.BezierListener;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import unnamed.ServiceLocator;

/**
 * 动画效果 : 金币在随机位置生成，然后沿贝塞尔曲线飞向红包位置并缩小消失
 * <p>
 * 数学知识 : 布局范围(子View的内边距) → 高度的范围 、宽度的范围
 * 平面中生成随机数不能重叠的方法
 * 平面中两点之间距离的计算
 * 贝塞尔曲线方程的了解
 */
public class CoinCollectionLayout extends RelativeLayout {

    /**
     * 金币随机分布的范围：left/top 为起点，right/bottom 为宽高范围
     */
    private int left;
    /**
     * Example: on a 1080 px wide screen where left is 90 px, right is 1080 - 180 = 900, so coin x
     * values fall in 90..989.
     */
    private int right;
    private int top;
    private int bottom;

    /**
     * 金币半径
     */
    private int mRadius;

    /**
     * Number of placement attempts in addCoinView, and also the mLeaveCount value that triggers
     * clearing the container.
     */
    private static final int COIN_NUMBER = 9;

    private int mScreenWidth;
    private Context mContext;

    private RelativeLayout mCoinContainer;

    /**
     * 金币动画的发射间隔
     */
    private long mIntervalTime = 0;

    //已开始飞出的金币数量，达到 COIN_NUMBER 后清空容器
    private int mLeaveCount;
    private int mDefaultY;
    /**
     * Half of this height is subtracted from the "drag_Y" target so coins aim above that point.
     */
    private int mRedHeight;
    /**
     * Set by addCoinView; a third of it is added to the target x.
     */
    private int mTargetWidth;

    private Path mPath;

    @SuppressLint("HandlerLeak")
    private AnimHandler animHandler = new AnimHandler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CoinRainModel model = (CoinRainModel) msg.obj;
            startCollapseCoinsAnim(model.coinView);
        }
    };

    public CoinCollectionLayout(Context context) {
        this(context, null);
    }

    public CoinCollectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinCollectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        int screenWidth = DeviceUtils.getScreenWidth(context);
        int screenHeight = DeviceUtils.getScreenHeight(context);
        left = DeviceUtils.dp2px(context, 30);
        // The range is the screen width minus a left margin on both sides, so a coin's left edge
        // starts at least left from the screen edge.
        right = screenWidth - left * 2;
        top = DeviceUtils.dp2px(context, 135);
        bottom = screenHeight - top * 2;

        // Example: on a 1080 px wide screen, i = 162 and mRedHeight = (int)(162 * 160 / 150 + 0.5)
        // = (int)173.3 = 173.
        int i = (int) (DeviceUtils.getScreenWidth(getContext()) * 0.15);
        mRedHeight = (int) (i * 1f * 160 / 150 + 0.5f);
        mDefaultY = mRedHeight + getStatusBarHeight() + 120;
        LayoutInflater.from(context).inflate(R.layout.layout_coin_collection, this, true);
        mCoinContainer = findViewById(R.id.layout_coin_container);

        mRadius = DeviceUtils.dp2px(context, 15);
        mScreenWidth = DeviceUtils.getScreenWidth(context);

        mPath = new Path();
        setBackgroundDrawable(new ColorDrawable(0x00000000)); //去除系统默认背景颜色。
    }

    /**
     * Builds one coin's flight. The increment happens when the animator is built, so mLeaveCount
     * counts coins that have started, not ones that have finished. If either key is unset, its
     * coordinate defaults to 0.
     */
    private AnimatorSet getBezierValueAnimator(final View target) {
        mLeaveCount++;
        final Integer x = ServiceLocator.getOrDefault("drag_x", 0);
        // The key spelling "drag_Y" must match what DragView writes; DragView stores its bottom
        // edge there, so the end y is that edge minus half of mRedHeight.
        final Integer y = ServiceLocator.getOrDefault("drag_Y", 0) - mRedHeight / 2;
        PointF startPointF = new PointF(target.getX(), target.getY());
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(target, x, y));
        // The start is the coin's current position. The end is the target x plus a third of
        // mTargetWidth, at the adjusted y. The evaluator gets a control point from getPointF.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, startPointF, new PointF((x + mTargetWidth / 3) * 1.0f, y * 1.0f));
        BezierListener listener = new BezierListener(target);
        valueAnimator.addUpdateListener(listener);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding the coin here keeps it invisible while the view stays in the container
                // until the last flight clears it. If the overlap check skipped any coin,
                // mLeaveCount stays below COIN_NUMBER, and the leftover views remain until the
                // next addCoinView clears them.
                target.setAlpha(0f);
                if (target != null && (mLeaveCount == COIN_NUMBER)) {
                    mCoinContainer.removeAllViews();
                }
            }
        });
        valueAnimator.setTarget(target);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.2f);
        AnimatorSet set = new AnimatorSet();
        // The duration set on the AnimatorSet applies to the movement and to both scale animators,
        // so the coin reaches its target and 20% size together.
        set.setDuration(800);
        set.playTogether(valueAnimator, animatorX, animatorY);
        return set;
    }

    /**
     * Takes the midpoint of the box spanned by the coin and the end point, then moves its y by up
     * to its own value to bend the curve. Example: midpoint y 500 and random 30 → 30 % 3 == 0 so
     * the offset is +500 * 30 / 50 = +300, giving y 800. With random 31 the offset is -310, giving
     * y 190. Among the integers 0..49, 17 give the downward (+) bend.
     */
    private PointF getPointF(View target, int end_x, int end_y) {
        RectF rectF = new RectF();
        if (target.getX() > end_x) {
            rectF.left = end_x;
            rectF.right = target.getX();
        } else {
            rectF.left = target.getX();
            rectF.right = end_x;
        }
        if (target.getY() > end_y) {
            rectF.bottom = end_y;
            rectF.top = target.getY();
        } else {
            rectF.bottom = target.getY();
            rectF.top = end_y;
        }
        float x = (rectF.right + rectF.left) / 2;
        float y = (rectF.top + rectF.bottom) / 2;
        // 同一个随机值决定偏移方向和偏移量
        double random = Math.random() * 50;
        boolean flag = ((int) random) % 3 == 0;
        double d = y * random / 50;
        double v = (flag ? 1 : -1) * d;
        return new PointF(x, y + (float) v);
    }

    /**
     * mIntervalTime is only ever 0 in this class, so every coin's message is delivered as soon as
     * the handler runs, in the order posted.
     */
    private void startCoinRainAnim(CoinRainModel model, int i) {
        Message obtain = Message.obtain();
        obtain.obj = model;
        obtain.what = i;
        animHandler.sendMessageDelayed(obtain, mIntervalTime);
    }

    /**
     * 坍塌效果
     *
     * @param coin 金币 View
     */
    private void startCollapseCoinsAnim(final View coin) {
        AnimatorSet set = getBezierValueAnimator(coin);
        set.start();
    }

    /**
     * init  coin-view
     * 随机点之间不能碰撞
     */
    public void addCoinView(int targetWidth) {
        mTargetWidth = targetWidth;
        mCoinContainer.removeAllViews();
        mLeaveCount = 0;
        mIntervalTime = 0;
        for (int i = 0; i < COIN_NUMBER; i++) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(mRadius * 2, mRadius * 2);
            // Picks the top-left corner uniformly within [left, left + right) and [top, top +
            // bottom).
            int x = left + (int) (Math.random() * right);
            int y = top + (int) (Math.random() * bottom);

            boolean contain = false;
            for (int j = 0; j < mCoinContainer.getChildCount(); j++) {
                View childAt = mCoinContainer.getChildAt(j);
                double distance = Math.sqrt(Math.pow(x - childAt.getX(), 2) +
                        Math.pow(y - childAt.getY(), 2));
                // A spot closer than one diameter plus 10 px to an existing child is rejected and
                // not retried, so fewer than COIN_NUMBER coins may appear.
                if (distance < mRadius * 2 + 10) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                params.leftMargin = x;
                params.topMargin = y;

                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.icon_coin);
                imageView.setLayoutParams(params);
                imageView.setVisibility(VISIBLE);
                mCoinContainer.addView(imageView);

                // The tag lets the launch loop below recover each coin's model from the
                // container's children.
                imageView.setTag(new CoinRainModel(imageView, x, y));
            }
        }
        // Launches every coin that was actually added, using its index as the message's what.
        for (int i = 0; i < mCoinContainer.getChildCount(); i++) {
            CoinRainModel model = (CoinRainModel) mCoinContainer.getChildAt(i).getTag();
            startCoinRainAnim(model, i);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels.
     */
    public int getStatusBarHeight() {
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Message payload; only coinView is read when the flight starts.
     */
    private static class CoinRainModel {
        View coinView;
        int positionX;
        int positionY;

        public CoinRainModel(View imageView, int x, int y) {
            this.coinView = imageView;
            this.positionX = x;
            this.positionY = y;
        }
    }

    private static class AnimHandler extends Handler {

    }
}

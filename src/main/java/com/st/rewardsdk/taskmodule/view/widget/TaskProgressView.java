/*
 * Paints a circular progress ring behind this layout's children: a filled disc, a full track arc,
 * and an animated arc starting at the top. A child label shows the percentage. On each visibility
 * change, the task progress is read from JiController and start() runs CircleBarAnim for two
 * seconds. Each animation frame interpolates the sweep angle and the label value, then requests a
 * redraw. onMeasure forces a square size and insets the arc bounds by half the stroke width plus
 * the padding.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.controller.AchievementManager;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;
import com.st.rewardsdk.taskmodule.common.widget.RoundRectLayout;

public class TaskProgressView extends ConstraintLayout {

    private Paint progressPaint;  //圆弧的画笔
    private Paint bgPaint;  //圆弧背景的画笔
    private Paint circlePaint;  //圆形背景
    /**
     * Holds the animation's target value, on the same scale as maxNum.
     */
    private float progressNum;
    private float barWidth;
    private float maxNum;
    private RectF mRectF;
    /**
     * -90 degrees is twelve o'clock, and the arcs grow clockwise from there.
     */
    private float startAngle = -90;
    private float sweepAngle = 360;
    private int defaultSize;
    /**
     * Written only by CircleBarAnim, so it stays 0 until the first animation frame.
     */
    private float progressSweepAngle;
    private CircleBarAnim anim;
    private int mPadding;

    private int mWidth;
    private int mHeight;
    private int mMin;
    private RoundRectLayout mRoundRectLayout;
    private TextView mTvStart;

    /**
     * The integer value shown in mTvStart, truncated from the animated progress.
     */
    private int mCurrentProgress;

    public TaskProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewGroups skip onDraw by default, and clearing this flag lets the ring paint.
        setWillNotDraw(false);

        barWidth = DeviceUtils.dp2px(getContext(), 3);
        progressNum = 0;
        maxNum = 100;
        defaultSize = DeviceUtils.dp2px(getContext(), 80);
        mPadding = DeviceUtils.dp2px(getContext(), 8);
        mRectF = new RectF();
        //进度画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(R.color.reward_color_luck_progress));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //背景画笔
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(getResources().getColor(R.color.reward_color_bg_progress));
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        //背景画笔
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(R.color.reward_color_circle_progress));
        circlePaint.setAntiAlias(true);

        anim = new CircleBarAnim();
    }

    public void setMaxNum(float maxNum) {
        // The progress sweep is progressNum / maxNum of a full circle.
        this.maxNum = maxNum;
    }

    //设置进度
    public void start(float progressNum) {
        this.progressNum = progressNum;
        // Every call restarts the animation from zero, so the ring re-sweeps from empty even when
        // the value is unchanged.
        anim.setDuration(2_000);
        //开启动画
        startAnimation(anim);
    }

    /**
     * EXACTLY 200 gives 200, and AT_MOST 150 with a default of 240 gives 150. UNSPECIFIED keeps
     * the default.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    private int mLastProgress = -1;

    public void updateTodayProgress() {
        int progress = JiController.getsInstance().getUserTaskProgress();
        // mLastProgress starts at -1, so the first read always counts. achievementDayOver fires
        // only when the value changes to 100, not on repeated reads of 100, while start runs on
        // every call.
        if (progress != mLastProgress) {
            mLastProgress = progress;
            if (progress == 100) {
                AchievementManager.getInstance().achievementDayOver();
            }
        }
        start(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The label shows interpolatedTime * progressNum, which reads as a percent only while
        // maxNum is 100.
        mTvStart.setText(mCurrentProgress + "%");
        //绘制背景圆
        canvas.drawCircle(mMin / 2, mMin / 2, mMin / 2, circlePaint);
        //绘制的背景圆弧
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, bgPaint);
        //进度圆弧
        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRoundRectLayout = findViewById(R.id.layout_content);
        mTvStart = findViewById(R.id.tv_start);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, then the view's own size is overridden to a square of
        // the smaller side. A width of EXACTLY 300 with a height of AT_MOST 200 and a default of
        // 240 gives 200 x 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mHeight = measureSize(defaultSize, heightMeasureSpec);
        mWidth = measureSize(defaultSize, widthMeasureSpec);

        mMin = Math.min(mWidth, mHeight);

        setMeasuredDimension(mMin, mMin);

        int diameter = mMin;
        // The bounds are updated only when the diameter fits two stroke widths; otherwise the
        // previous rect is kept. With a diameter of 240, a stroke of 9 and padding of 24, the rect
        // spans 28.5 to 211.5.
        if (diameter >= 2 * barWidth) {
            mRectF.set(barWidth / 2 + mPadding, barWidth / 2 + mPadding, diameter - barWidth / 2 - mPadding,
                    diameter - barWidth / 2 - mPadding);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This fires for this view or any ancestor, including when hidden, and each call re-reads
        // progress and restarts the animation.
        updateTodayProgress();
    }

    //添加动画
    public class CircleBarAnim extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // With progressNum 60, maxNum 100 and interpolatedTime 0.5, the sweep is 108 degrees
            // and the label shows 30.
            progressSweepAngle = sweepAngle * interpolatedTime * progressNum / maxNum;
            mCurrentProgress = ((int) (interpolatedTime * progressNum));

            postInvalidate();
        }
    }
}

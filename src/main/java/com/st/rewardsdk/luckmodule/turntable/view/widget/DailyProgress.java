/*
 * Draws a daily turntable progress track along the bottom edge and a filled bar over it in
 * proportion to current over max. A tip label shows the reward earned so far. Size changes set the
 * geometry and build the rectangles, layout centers the label over the bar's end, and
 * refreshProgress updates the counts and redraws after a delay.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

/**
 * 每日转盘进度
 */
public class DailyProgress extends FrameLayout {

    private View        mRootView;
    private TextView    mTvTip;
    private Paint       mBgPaint, mBarPaint;
    private RectF       mBgRectF, mBarRectF;


    private float       mWidthPadding;
    private int         mWidth;
    private int         mHeight;
    private int         mMaxCount;
    private int         mCurrentCount;
    private int         mLineHeight;
    private int         mRadius;

    public DailyProgress(@NonNull Context context) {
        this(context, null);
    }

    public DailyProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        init(context);
    }


    private void init(Context context){
        // FrameLayout skips onDraw by default; without this the track and bar would not be
        // painted.
        setWillNotDraw(false);

        mRootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_everyday_progress, this, true);
        mTvTip = mRootView.findViewById(R.id.everyday_progress_tip);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(context.getResources().getColor(R.color.color_FFECE3DA));

        mBarPaint = new Paint();
        mBarPaint.setAntiAlias(true);
        mBarPaint.setColor(context.getResources().getColor(R.color.color_FFFDB42D));

        // Defaults until refreshProgress supplies real values: an empty bar out of 20.
        mMaxCount = 20;
        mCurrentCount = 0;
        mLineHeight = DeviceUtils.dp2px(context, 10);
        mRadius = DeviceUtils.dp2px(context, 5);
        // Replaced in onSizeChanged by half the tip label's width.
        mWidthPadding = DeviceUtils.dp2px(context, 3);
        mTvTip.setText(String.valueOf(mCurrentCount));
    }

    /**
     * The track spans the view between the side paddings and is mLineHeight tall at the bottom.
     * The bar's right edge is the padding plus the track length times current/max. For example,
     * width 300, padding 20 and 5 of 20 give 20 + 260 × 0.25 = 85.
     */
    private void resetRect(){
        if(mBgRectF == null){
            mBgRectF = new RectF(mWidthPadding, mHeight - mLineHeight, mWidth - mWidthPadding, mHeight);
        }else{
            mBgRectF.set(mWidthPadding, mHeight - mLineHeight, mWidth - mWidthPadding, mHeight);
        }

        if(mBarRectF == null){
            mBarRectF = new RectF(mWidthPadding, mHeight - mLineHeight,
                    (mWidth - mWidthPadding * 2) * (mCurrentCount * 1.0f / mMaxCount) + mWidthPadding, mHeight);
        }else{
            mBarRectF.set(mWidthPadding, mHeight - mLineHeight,
                    (mWidth - mWidthPadding * 2) * (mCurrentCount * 1.0f / mMaxCount) + mWidthPadding, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background is drawn first so the bar paints over it.
        canvas.drawRoundRect(mBgRectF, mRadius, mRadius, mBgPaint);
        canvas.drawRoundRect(mBarRectF, mRadius, mRadius, mBarPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int tipWidth = mTvTip.getWidth(), tipHeight = mTvTip.getHeight();
        // The label's bottom sits 5 px above the track.
        int tipBottom = mHeight - mLineHeight - 5;
        // Centers the label on the bar's end: with the bar end at 85 and a label width of 40, the
        // left edge is 65. Because the padding equals half the label width, the label stays inside
        // the view at 0 and at max.
        int tipLeft = (int) (mCurrentCount * 1.0f / mMaxCount * (mWidth - 2 * mWidthPadding) + mWidthPadding - tipWidth / 2);

        mTvTip.layout(tipLeft, tipBottom - tipHeight, tipLeft + tipWidth, tipBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Measures the label unconstrained so the padding becomes half its natural width.
        mTvTip.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        mWidthPadding = mTvTip.getMeasuredWidth() / 2.0f;
        resetRect();
    }

    public void refreshProgress(int current, int max, int bonus){
        // The label shows the total reward; for example, bonus 20 at 5 turns gives 100.
        mTvTip.setText(String.valueOf(bonus * current));
        mCurrentCount = current;
        mMaxCount = max;
        resetRect();
        // The redraw is posted 300 ms later; the label's position changes only at the next layout
        // pass.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        }, 300);

    }
}

/*
 * Draws a white stroked ring that fills clockwise from the top when start is called, and passes
 * taps on the view to the close listener. start animates a sweep angle, and each animation frame
 * stores it in mSweep and invalidates the view. onDraw then paints the arc with that sweep.
 */
package com.st.rewardsdk.taskmodule.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring drawn around a dialog's close icon; it fills up on start() and a tap on it closes.
 */
public class CircleBarView extends View implements View.OnClickListener {

    public interface OnClickCloseListener {
        void click();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current arc sweep in degrees, written by the animator on each frame.
     */
    private float mSweep;
    private OnClickCloseListener mListener;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
        setOnClickListener(this);
    }

    public void setOnClickCloseListener(OnClickCloseListener listener) {
        mListener = listener;
    }

    /**
     * Fills the ring to progress (of 100) in 3 seconds.
     */
    public void start(int progress) {
        // Progress maps to degrees: 100 gives 360 and 50 gives 180, and anything above 100 gives a
        // sweep past a full turn.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360f * progress / 100);
        animator.setDuration(3000);
        animator.addUpdateListener(animation -> {
            mSweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the stroke inside the view bounds, so its edge isn't
        // cut off.
        float inset = mPaint.getStrokeWidth();
        // Start angle -90 puts the start at twelve o'clock, and useCenter false draws only the
        // ring, not a wedge.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, mSweep, false, mPaint);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (mListener != null) {
            mListener.click();
        }
    }
}

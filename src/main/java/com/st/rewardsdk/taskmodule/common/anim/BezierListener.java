/*
 * Moves the target view to each PointF the animator yields; the animator's values must be PointF,
 * as BezierEvaluator gives, or the cast fails.
 */
package com.st.rewardsdk.taskmodule.common.anim;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * Moves the view along the animated point.
 */
public class BezierListener implements ValueAnimator.AnimatorUpdateListener {
    private final View mTarget;

    public BezierListener(View target) {
        mTarget = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        mTarget.setX(point.x);
        mTarget.setY(point.y);
    }
}

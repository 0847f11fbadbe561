package com.st.rewardsdk.taskmodule.common.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * A quadratic Bezier curve from the start to the end point through the control point.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private final PointF mControl;

    public BezierEvaluator(PointF control) {
        mControl = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        float x = u * u * start.x + 2 * t * u * mControl.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * mControl.y + t * t * end.y;
        return new PointF(x, y);
    }
}

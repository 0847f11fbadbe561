/*
 * Measures normally, then lowers the text size one pixel at a time until the text fits the width
 * inside the padding, stopping at 8 px.
 */
package com.st.rewardsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text shrinks until it fits its width.
 */
public class AutoScaleTextView extends TextView {

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a single line, the width is the only limit the text has to fit.
        setSingleLine();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float size = getTextSize();
        // Each setTextSize changes the paint that measureText uses, so the loop measures the new
        // width. A zero width or a size of 8 px ends the loop.
        while (available > 0 && size > 8 && getPaint().measureText(getText().toString()) > available) {
            size--;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}

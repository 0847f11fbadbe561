/*
 * Renders text with an outline by drawing a second, outlined copy of the text beneath the normal
 * fill. The second TextView is built from the same constructor arguments and kept in step with
 * this view. onMeasure copies the text and measures with the same specs, onLayout uses the same
 * bounds, setLayoutParams shares the params, and onDraw paints the copy before the fill.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cylevio.base.tools.ScreenUtils;

public class StrokeText extends AppCompatTextView
{
    /**
     * This view is never given a parent in this code; it is only measured, laid out and drawn by
     * hand from this view.
     */
    private TextView outlineTextView = null;

    public StrokeText(Context context)
    {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public StrokeText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    public void init()
    {
        TextPaint tp1 = outlineTextView.getPaint();
        // The 1 dp width is converted to pixels, and the STROKE style outlines the glyphs instead
        // of filling them.
        tp1.setStrokeWidth(ScreenUtils.dpToPx(1.0F));
        tp1.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.parseColor("#4c2800"));
        // Gravity is copied only once here, so later setGravity calls on this view do not reach
        // the outline.
        outlineTextView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The outline is drawn first so the fill covers its inner half and only the rim shows.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tx1 = outlineTextView.getText();
        // The text is copied only when it differs, which avoids a setText and redraw on every
        // measure pass.
        if (tx1 == null || !tx1.equals(getText()))
        {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        // The same specs give both views matching text layouts.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
}

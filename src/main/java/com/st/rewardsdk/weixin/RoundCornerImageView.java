/*
 * Clips the ImageView's normal rendering to a rounded rectangle. draw() renders the image into one
 * offscreen bitmap and paints an opaque rounded mask into another. It then composites the image
 * onto the mask with SRC_IN and draws the result onto the real canvas. Roundness is stored in
 * pixels and exposed in dp through the getter and setter.
 */
package com.st.rewardsdk.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
    private float mRoundness;
    private final float mDensity;

    public RoundCornerImageView(Context context) {
        super(context);
        mDensity = getContext().getResources().getDisplayMetrics().density;
        init();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getContext().getResources().getDisplayMetrics().density;
        init();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getContext().getResources().getDisplayMetrics().density;
        init();
    }

    private void init()
    {
        // This 5 dp default is replaced on every draw.
        setRoundness(5);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = this.getWidth();
        // The radius is reset from the width on each draw. A width of 100 at density 2 gives
        // setRoundness(50) and mRoundness = 100 px.
        setRoundness(width/2);

        int height = this.getHeight();
        // Two full-size bitmaps are allocated on every draw, and a zero width or height makes
        // createBitmap throw.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bmResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(bm);
        Canvas canvas2 = new Canvas(bmResult);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        super.draw(canvas2);

        canvas1.drawARGB(0, 0, 0, 0);

        RectF rectDst = new RectF(0, 0, width, height);
        canvas1.drawRoundRect(rectDst, mRoundness, mRoundness, paint);

        // SRC_IN keeps the image only where the mask has alpha, so the anti-aliased mask edges
        // soften the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas1.drawBitmap(bmResult, 0, 0, paint);
        // Only the masked bitmap reaches the screen.
        canvas.drawBitmap(bm, 0, 0, new Paint());
    }

    public float getRoundness()
    {
        // Converts the stored pixel value back to dp.
        return mRoundness / mDensity;
    }

    public void setRoundness(float roundness)
    {
        mRoundness = roundness * mDensity;
    }

}

/*
 * Draws a light bitmap sweeping over the image in a repeating cycle of 1000 ms. Each size change
 * rebuilds the bitmap, scaled to the view height. onDraw turns the time since the cycle started
 * into a horizontal position and draws only between 20% and 80% of the cycle, with opacity highest
 * at mid-width. It calls invalidate every frame, so once stratAnimate has run (onFinishInflate
 * calls it for inflated views) the sweep keeps looping.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

public class LightButton extends ImageView {

    private final long ALL_ANIMATION_TIME = 1000;
    private final float MAX_ALPHA = 1.0f;
    private Context mContext;
    private Paint mPaint;
    private Paint mBgPaint;
    private Bitmap mFlashBitmap;
    private boolean mShouldReset = true;
    private int mWidth;
    private int mHeight;
    private long mAnimationTime = 0;
    private long mLastStartTime = 0;
    private long mLastDrawTime = 0;
    private boolean mIsNeedAnimation = false;
    /**
     * When true, onDraw draws only the image and skips the light, because the size or the bitmap
     * could not be used.
     */
    private boolean mStateIllegal = false;
    private Bitmap mBgBitmap;

    public LightButton(Context context) {
        super(context);
        init();
    }

    public LightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        changeBitmap();
    }

    /**
     * 启动动画
     */
    public void stratAnimate() {
        mIsNeedAnimation = true;
        invalidate();
    }

    private void changeBitmap() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // A zero width or height, such as before measuring, blocks drawing until a later size
        // change comes in.
        if (mWidth == 0 || mHeight == 0) {
            mStateIllegal = true;
            return;
        } else {
            mStateIllegal = false;
        }

        createBitmap();
    }

    private void createBitmap() {
        mFlashBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_vip_light);
        int bw = mFlashBitmap.getWidth();
        int bh = mFlashBitmap.getHeight();
        // The width keeps the bitmap's aspect ratio at the view's height: a 40x100 bitmap in a
        // view 50 px high gets w = 50/100*40 = 20.
        int w = (int) ((float) mHeight / (float) bh * (float) bw);
        int sw = DeviceUtils.getScreenWidth(mContext);
        int sh = DeviceUtils.getScreenHeight(mContext);
        // Rejects empty bitmaps, non-positive sizes, and scaled bitmaps with more pixels than the
        // screen.
        if (bh == 0 || bw == 0 || mHeight <= 0 || w <= 0 || w * mHeight > sw * sh) {
            mStateIllegal = true;
            return;
        } else {
            mStateIllegal = false;
        }

        // If scaling fails, the view falls back to the illegal state and draws no light.
        try {
            mFlashBitmap = Bitmap.createScaledBitmap(mFlashBitmap, w, mHeight, true);
            mStateIllegal = false;
        } catch (Exception e) {
            mStateIllegal = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer covers the whole view; the base image and the light are both drawn into it.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mBgPaint, Canvas.ALL_SAVE_FLAG);

        super.onDraw(canvas);
        if (!mIsNeedAnimation) {
            return;
        }

        if (mStateIllegal) {
            return;
        }

        long renderTime = System.currentTimeMillis();

        // A new cycle starts its clock on the first frame after a reset.
        if (mShouldReset) {
            mShouldReset = false;
            mLastStartTime = renderTime;
        }

        mLastDrawTime = renderTime;

        mAnimationTime = mLastDrawTime - mLastStartTime;
        // For example, after 1200 ms the cycle is marked for reset on the next frame, and this
        // frame's progress is clamped to 1.
        if (mAnimationTime > ALL_ANIMATION_TIME) {
            mShouldReset = true;
        }

        float hw = (float) mAnimationTime / (float) ALL_ANIMATION_TIME;
        if (hw > 1) {
            hw = 1;
        }

        // At the start and end of each cycle no light is drawn, but frames keep being requested so
        // the clock keeps moving.
        if ((double) hw < 0.2 || (double) hw > 0.8) {
            invalidate();
            return;
        }


        float fw = ((float) mWidth) * hw;
        // Centres the bitmap on the progress point. With mWidth 200, a bitmap 20 px wide and hw
        // 0.3, fw is 60, startX is 50 and currentX is 60.
        int startX = (int) fw - mFlashBitmap.getWidth() / 2;

        float currentX = startX + mFlashBitmap.getWidth() / 2;
        float alpha;
        // Opacity rises linearly up to mid-width and falls after it. In the example above, 60/100
        // gives 0.6, which is alpha 153; at hw 0.5 it reaches 255.
        if (currentX >= mWidth * 0.5f) {
            alpha = (mWidth - currentX) / (mWidth * 0.5f) * MAX_ALPHA;
        } else {
            alpha = currentX / (mWidth * 0.5f) * MAX_ALPHA;
        }
        mPaint.setAlpha((int) (alpha * 255f));

        canvas.drawBitmap(mFlashBitmap, startX, 0, mPaint);

        // Keeps the animation running by asking for the next frame.
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views inflated from XML start animating on their own.
        stratAnimate();
    }
}

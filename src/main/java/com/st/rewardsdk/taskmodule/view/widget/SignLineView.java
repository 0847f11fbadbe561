/*
 * Draws a separator strip: a filled background rectangle with a semicircular notch cut out at each
 * horizontal end and a dashed horizontal line across the middle between the notches. The
 * constructors all lead to init, which builds the three paints. onSizeChanged stores the size that
 * onDraw then reads. The notches come from circles drawn with a DST_OUT paint inside an offscreen
 * layer, so they clear the rectangle's pixels instead of painting over them.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

public class SignLineView extends View {

    private int mW, mH, mRadius;
    private Paint mBgPaint;
    private Paint mPaint;
    private Paint mLinePaint;

    public SignLineView(Context context) {
        this(context,null);
    }

    public SignLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SignLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Forces software rendering so the saveLayer and DST_OUT compositing in onDraw run on the
        // software path.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        mRadius = DeviceUtils.dp2px(context,6);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(context.getResources().getColor(R.color.reward_color_obtain_dialog_bg));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // DST_OUT removes destination alpha wherever this paint draws. The paint's default opaque
        // colour therefore turns each circle into a transparent hole.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(DeviceUtils.dp2px(context,1));
        mLinePaint.setAntiAlias(true);
        // Dashes are 20 px on and 20 px off in raw pixels, not dp, with phase 0.
        PathEffect effects = new DashPathEffect(new float[]{20, 20}, 0);
        mLinePaint.setPathEffect(effects);
        mLinePaint.setColor(context.getResources().getColor(R.color.reward_color_dialog_split));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer keeps DST_OUT from clearing what the parent drew underneath. Only
        // this rectangle is cut, and restoreToCount composites the result back.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(),mBgPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, mW, mH, mBgPaint);
        // The circles are centred on x = 0 and x = mW, so only half of each lies inside the view.
        // With a height of 40 px, both centres sit at y = 20.
        canvas.drawCircle(0,mH/2,mRadius,mPaint);
        canvas.drawCircle(mW,mH/2,mRadius,mPaint);
        // The line stops 5 px short of each notch. With a width of 300 and a radius of 18, it runs
        // from x = 23 to x = 277.
        canvas.drawLine(mRadius + 5,mH/2,mW - mRadius - 5,mH/2,mLinePaint);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mW and mH stay 0 until the first size change, so an earlier draw shows nothing.
        mW = w;
        mH = h;
    }
}

/*
 * Draws a horizontal progress bar as two rounded rectangles. A background track spans the padded
 * width, and a filled bar follows getProgress() / getMax() in a solid colour or a left-to-right
 * gradient. The constructor reads the colours, heights and gradient flag from XML attributes,
 * onMeasure fixes the drawable width, and onDraw uses that width.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.cylevio.base.tools.ScreenUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

/**
 * 两个进度条
 * 代码里尽量不出现魔法数
 */

public class PlaneProgressBar extends ProgressBar {

    private static final int DEFAULT_COLOR_BAR_COLOR = 0xFFFC00D1;
    private static final int DEFAULT_COLOR_BG_COLOR = 0xFFD3D6DA;

    /**
     * 默认高度
     */
    private static final int DEFAULT_HEIGHT_PROGRESS_BAR = 2;
    private static final int DEFAULT_HEIGHT_BG_PROGRESS_BAR = 2;

    /**
     * 画笔
     */
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mBarHeight = ScreenUtils.dpToPx(DEFAULT_HEIGHT_PROGRESS_BAR);

    /**
     * 用来设置进度条，进度百分比所占长度
     */
    protected int mRealWidth;
    /**
     * 进度条颜色
     */
    protected int mBarColor = DEFAULT_COLOR_BAR_COLOR;
    /**
     * 进度条的背景色
     */
    protected int mBgColor = DEFAULT_COLOR_BG_COLOR;

    /**
     * 进度条起始颜色的渐变色, 默认和[mBarColor]一致
     */
    protected int mStartColor = DEFAULT_COLOR_BAR_COLOR;
    /**
     * 进度条终点颜色的渐变色, 默认和[mBarColor]一致
     */
    protected int mEndColor = DEFAULT_COLOR_BAR_COLOR;
    /**
     * 进度条背景的高度
     */
    protected int mBarBgHeight = ScreenUtils.dpToPx(DEFAULT_HEIGHT_BG_PROGRESS_BAR);

    /**
     * 是否是渐变色
     */
    protected boolean mIsGradual = false;
    /**
     * 渐变Shader
     */
    protected Shader mBarShader;


    /**
     * Both are built on the first draw and reused. Only the bar's right edge is updated on later
     * draws, so the track keeps the width and height seen at that first draw.
     */
    private RectF mBgRectF;
    private RectF mBarRectF;

    private int mWidth,mHeight;
    /**
     * Corner radius for both rectangles, 4 dp.
     */
    private int mRadius;

    public PlaneProgressBar(Context context) {
        this(context, null);
    }

    public PlaneProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaneProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PlaneProgressBar);
        mBarColor = attributes.getColor(R.styleable.PlaneProgressBar_progress_bar_color, DEFAULT_COLOR_BAR_COLOR);
        mBgColor = attributes.getColor(R.styleable.PlaneProgressBar_progress_bg_color, DEFAULT_COLOR_BG_COLOR);
        mBarHeight = (int) attributes.getDimension(R.styleable.PlaneProgressBar_progress_bar_height, mBarHeight);
        mBarBgHeight = (int) attributes.getDimension(R.styleable.PlaneProgressBar_progress_bg_height, mBarBgHeight);
        // The gradient ends fall back to the default bar colour constant, not to a
        // progress_bar_color set in XML.
        mStartColor = attributes.getColor(R.styleable.PlaneProgressBar_progress_start_color, DEFAULT_COLOR_BAR_COLOR);
        mEndColor = attributes.getColor(R.styleable.PlaneProgressBar_progress_end_color, DEFAULT_COLOR_BAR_COLOR);
        mIsGradual = attributes.getBoolean(R.styleable.PlaneProgressBar_progress_gradual, false);
        attributes.recycle();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mRadius = DeviceUtils.dp2px(context, 4);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Shifts by the left padding so that x = 0 is the start of the drawable width mRealWidth.
        canvas.translate(getPaddingLeft(), 0);
        boolean noNeedBg = false;
        // Example: mRealWidth 300, progress 40 and max 100 give a ratio of 0.4 and a bar ending at
        // 120 px.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (mRealWidth * radio);
        // Only progress above max pushes the position past the width. At exactly max the position
        // equals mRealWidth, and the track is still drawn under the bar.
        if (progressPosX > mRealWidth) {
            //不画背景
            progressPosX = mRealWidth;
            noNeedBg = true;
        }

        if(mBgRectF == null){
            mBgRectF = new RectF(0, 0, mRealWidth, mHeight);
        }

        if(mBarRectF == null){
            mBarRectF = new RectF(0, 0, progressPosX, mHeight);
        }else{
            mBarRectF.right = progressPosX;
        }

        // draw unreached bar
        if (!noNeedBg) {
            mBgPaint.setColor(mBgColor);
            canvas.drawRoundRect(mBgRectF, mRadius, mRadius, mBgPaint);
        }

        // Zero progress draws no bar, leaving only the track.
        if (progressPosX > 0) {
            //是否是渐变色
            if (!mIsGradual) {
                mPaint.setColor(mBarColor);
            } else {
                //渐变色不用每次都new
                if (mBarShader == null) {
                    // The gradient is created once, spanning the bar length at that draw, and is
                    // reused as the shader on every later draw.
                    mBarShader = new LinearGradient(0, 0, progressPosX, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP);
                }
                mPaint.setShader(mBarShader);
            }
            canvas.drawRoundRect(mBarRectF, mRadius, mRadius, mPaint);
        }
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so wrap_content gets the full size the parent
        // offers. mRealWidth must be set here before onDraw can size the bar.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(mWidth, mHeight);
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

}

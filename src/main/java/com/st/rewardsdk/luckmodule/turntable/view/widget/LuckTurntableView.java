/*
 * Draws a prize wheel with eight slots and spins it to a chosen slot. init loads the prize entries
 * and their icons from the turntable manager, and onSizeChanged derives the geometry from the
 * view's size. onDraw paints the split background and then the icons on a ring, with the canvas
 * turned so slot 0 is at the top. startAnim spins the whole view through its rotation property,
 * carries mStartAngle and mAdjustmentAngle over from one spin to the next, and reports start and
 * end through OnTurnListener.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 转盘
 */
public class LuckTurntableView extends View{

    //转盘盘子Rect
    private RectF rectFIn, rectFGift;
    //转盘盘子背景原图Rect
    private Rect rectSplitSrc;
    private Bitmap mSplitBitmap;
    private Bitmap[] mGiftBitmaps;

    private Paint mPaintArc, mPaintItem, mPaintBg;
    private Random mRandom;

    private float mItemAnge;
    private float mRadius;
    /**
     * Random offset used in the previous spin; the next endAngle subtracts it.
     */
    private float mAdjustmentAngle;

    /**
     * Guards startAnim: set when a spin begins and cleared one second after it ends, so any call
     * in between is dropped.
     */
    private boolean isPlay;
    private int mGiftPadding;
    private int mWidth, mHeight;
    //本次转动目标奖品的index
    private int mIndex;
    private List<TurnResult> mTurnResults;

    private OnTurnListener mOnTurnListener;

    private ObjectAnimator objectAnimator;
    private ArrayList<Path> mArcPaths;

    //转盘的奖品数
    private final int REWARD_COUNT = 8;
    /**
     * Total rotation reached by earlier spins, kept as an int. It only grows, since each spin adds
     * 1800 plus an endAngle that is never below -694.
     */
    private int mStartAngle = 0;
    private final int REPEAT_COUNT = 5;

    private ITurntableManager mTurntableManager;

    public LuckTurntableView(Context context) {
        this(context, null);
    }

    public LuckTurntableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckTurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawBg(Canvas canvas){
        canvas.drawBitmap(mSplitBitmap, rectSplitSrc, rectFIn, mPaintBg);
    }

    private void drawPanItem(Canvas canvas){
        for(int i = 1; i <= REWARD_COUNT; i++){

        }
    }

    /**
     * 画礼物
     */
    private void drawGift(Canvas canvas){
        if(mGiftBitmaps == null) return;
        for (int i = 0; i < REWARD_COUNT; i++){
            Bitmap bitmap = mGiftBitmaps[i];
            int bW = bitmap.getWidth() / 2;
            int bH = bitmap.getHeight() / 2;

            int layerId = canvas.save();
            Matrix matrix = new Matrix();
            // Slot i sits at 45*i degrees on a ring of radius mRadius - mGiftPadding. Because
            // onDraw rotated the canvas by -90, angle 0 points up and angles grow clockwise, so
            // slot 2 lands at the right.
            float x = (float)((mRadius - mGiftPadding) * Math.cos(Math.toRadians(mItemAnge * i)));
            float y = (float)((mRadius - mGiftPadding) * Math.sin(Math.toRadians(mItemAnge * i)));
            // Translating by half the bitmap size centres the icon on (x, y). Rotating by 45*i +
            // 90 about that point turns the icon's top to face outward from the centre.
            matrix.setTranslate(x - bW, y - bH);
            //旋转Matrix, 第一个参数为旋转的角度, 后两个参数为旋转的中心坐标
            matrix.postRotate(mItemAnge * i + 90, x, y);
            canvas.drawBitmap(bitmap, matrix, mPaintBg);
            canvas.restoreToCount(layerId);
        }
    }

    /**
     * 获取Bitmap
     */
    private Bitmap getBitmapFormResources(Context context, int id){
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
        return b;
    }

    /**
     * 初始化
     */
    private void init(Context context){
        mRandom = new Random();
        mGiftPadding = DeviceUtils.dp2px(context, 50);
        mPaintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintArc.setStyle(Paint.Style.FILL);
        mPaintArc.setAntiAlias(true);

        mPaintItem = new Paint();
        mPaintItem.setAntiAlias(true);
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setFilterBitmap(true);
        mArcPaths = new ArrayList<>();
        mTurntableManager  = JiController.getsInstance().getTurntableManager();
        if(mTurntableManager != null) {
            // The list must hold at least eight entries, since indices 0 to 7 are read. Their
            // order fixes which slot each icon occupies and which entry onTurnEnd reports.
            mTurnResults = mTurntableManager.getTurntableData();
            mGiftBitmaps = new Bitmap[]{
                    getBitmapFormResources(context, mTurnResults.get(0).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(1).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(2).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(3).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(4).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(5).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(6).getIconResId()),
                    getBitmapFormResources(context, mTurnResults.get(7).getIconResId())
            };
        }
        mSplitBitmap = getBitmapFormResources(context, R.drawable.luck_pan_split);
    }

    /**
     * 释放图片资源
     */
    public void onDestroy(){
        // Recycles the icon bitmaps. Call it only once the view will no longer draw, because
        // drawGift would otherwise draw recycled bitmaps.
        if(mGiftBitmaps == null)return;
        for(int i = 0, n = mGiftBitmaps.length; i < n; i++){
            if(mGiftBitmaps[i] != null) mGiftBitmaps[i].recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getContext() instanceof Activity && ((Activity)getContext()).isFinishing()){
            return;
        }

        canvas.translate(mWidth / 2.0f, mHeight / 2.0f);
        drawBg(canvas);
        canvas.rotate(-90);
        drawPanItem(canvas);
        drawGift(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // For a 600 x 600 view, splitW is 300, so the background fills a 600 px square centred on
        // the origin. mRadius is 270, which puts the icons 270 px minus 50 dp from the centre.
        float splitW = Math.min(w, h) / 2.0f;
        mRadius = Math.min(w, h) / 2.0f * 0.9f;
        rectSplitSrc = new Rect(0, 0, mSplitBitmap.getWidth(), mSplitBitmap.getHeight());
        rectFIn = new RectF(-splitW, -splitW, splitW, splitW);
        rectFGift = new RectF(-mRadius / 7.0f * 5, -mRadius / 7.0f * 5, mRadius / 7 * 5, mRadius / 7 * 5);
        mItemAnge = 360 / REWARD_COUNT;
    }

    public void setOnTurnListener(OnTurnListener onTurnListener) {
        mOnTurnListener = onTurnListener;
    }

    public void startAnim(int index){
        if(index < 0){
            return;
        }

        if(isPlay){
            return;
        }

        mIndex = index;
        isPlay = true;
        if(objectAnimator != null){
            objectAnimator.cancel();
        }

        // With 45-degree slots the bound is (int)(11.25 + 0.5) = 11, so the offset is 0 to 10
        // degrees. It is made positive when nextInt(11) gives 6 to 10 and negative otherwise.
        int offsetAngle = mRandom.nextInt((int) ((mItemAnge / 4.f) + .5f));
        offsetAngle *= mRandom.nextInt(11) > 5 ? 1 : -1;
        // Example, a first spin to index 2 with offset +3: mStartAngle and mAdjustmentAngle are 0,
        // so endAngle = -90 + 3 = -87. The rotation animates from 0 to 1800 - 87 = 1713, five
        // clockwise turns that leave slot 2 three degrees from the top. Subtracting mStartAngle %
        // 360 removes the rest angle left by the previous spin.
        float endAngle = (-1) * mItemAnge * index
                - (mStartAngle % 360)
                + offsetAngle
                + mAdjustmentAngle * (-1);

        objectAnimator = ObjectAnimator.ofFloat(this, "rotation",
                mStartAngle, mStartAngle + 360 * REPEAT_COUNT + endAngle);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(5*1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(mOnTurnListener != null){
                    mOnTurnListener.onTurnStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(mOnTurnListener != null){
                    if(mTurnResults != null) {
                        // mIndex selects the reported entry. No end event is sent when the data
                        // list was never loaded.
                        mOnTurnListener.onTurnEnd(mTurnResults.get(mIndex));
                    }
                }
                // isPlay stays set for one more second after the end, so startAnim is ignored in
                // that window even though the container already accepts taps again.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPlay = false;
                    }
                }, 1000);
            }
        });
        objectAnimator.start();
        // Updated right after start rather than at the end, so mStartAngle already equals the
        // animator's target while it runs. The compound assignment narrows the float sum to int.
        mStartAngle += 360 * REPEAT_COUNT + endAngle;
        mAdjustmentAngle = offsetAngle;
    }

    public interface OnTurnListener{
        /**
         * 开始转盘
         */
        void onTurnStart();

        /**
         * 抽奖结果
         */
        void onTurnEnd(TurnResult turnResult);
    }
}

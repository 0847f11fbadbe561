/*
 * Draws a grey scratch-off cover that touches wipe away. The cover is a fixed 493x316 off-screen
 * bitmap, painted on the first draw with a fill, tilted tiled text and a centered hand image, then
 * stretched over the view in onDraw. Touch moves add smoothed curves to one path drawn into that
 * bitmap with an erasing paint, while a rectangle tracks how far the touches have spread. When
 * that rectangle passes half the view's width and height on a finger lift, the state becomes
 * RESULT, the cover stops being drawn, and a weakly held listener is told on the main thread;
 * updateScratchStatus repaints the cover and resets the scratch state.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;

import java.lang.ref.WeakReference;

public class ScratchTopView extends View {
    private Canvas mOpCanvas;
    private Bitmap mOpBitmap;
    private RectF mBitmapRectDST;
    private Rect mBitmapRectSRC;
    private Xfermode mOpPaintXfermode;
    private Handler mUIHandler;
    private Paint mHardPaint;
    private TextPaint mTextPaint;
    private WeakReference<ScratchListener> mScratchListener;
    /**
     * Stroke width in view pixels; the bitmap canvas is scaled by scaleX and scaleY, so on a
     * 986-pixel-wide view a stroke clears about 100 bitmap pixels.
     */
    private float StrokeWidth = 200;
    private Bitmap mHandBitmap;
    private RectF mHandRectDST;
    private Rect mHandRectSRC;
    /**
     * Ratio of bitmap size to view size, set in onMeasure; scaling the bitmap canvas by it maps
     * coordinates in view pixels onto the matching bitmap pixels.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * False until the cover has been painted into the bitmap; cleared again when a recycled bitmap
     * is rebuilt, so the next onDraw repaints it.
     */
    private boolean hasFirstDraw = false;
    private UIType mCurrentUIType = UIType.SCRATCH;
    /**
     * Hold the latest touch point, not only the down point; moves and lifts overwrite them.
     */
    private float mDownY;
    private float mDownX;
    /**
     * Point where checkTouchArea last ran; starts at 0,0 and is not reset by updateScratchStatus.
     */
    private float isTouchMoveFromX;
    private float isTouchMoveFromY;
    private int mWidth;
    private int mHeight;
    private Path mTempPath;
    /**
     * Bounds, in view coordinates, of how far the touches have spread; null until the first down
     * after a reset or completion.
     */
    private RectF mTouchAreaRect;
    private boolean hasScartchFinish;
    private boolean isNewStart;
    private boolean hasTouch;

    public ScratchTopView(Context context) {
        this(context, null);
    }

    public ScratchTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 检查当前触摸区域
     */
    private void checkTouchArea() {
        // Grows the rectangle toward the latest point, one axis at a time. A point beyond an edge
        // by more than half the current width (or height) moves that edge only halfway there; a
        // nearer one moves the edge onto the point. Example: with left 100 and right 200, x 20 is
        // 80 away, more than 50, so left becomes 60, while x 80 sets left to 80. A zero-width
        // rectangle always takes the halfway step, so a first move from x 100 to 300 leaves right
        // at 200.
        if (mTouchAreaRect == null) {
            mTouchAreaRect = new RectF(mDownX, mDownY, mDownX, mDownY);
        } else {
            if (mDownX < mTouchAreaRect.left) {
                if (Math.abs(mDownX - mTouchAreaRect.left) > mTouchAreaRect.width() / 2) {
                    float newLift = mDownX + Math.abs(mDownX - mTouchAreaRect.left) / 2;
                    if (newLift < mTouchAreaRect.left) {
                        mTouchAreaRect.left = newLift;
                    }
                }
                else{
                    mTouchAreaRect.left = mDownX;
                }
            } else if (mDownX > mTouchAreaRect.right) {
                if (Math.abs(mDownX - mTouchAreaRect.right) > mTouchAreaRect.width() / 2) {
                    float newLeft = mDownX - Math.abs(mDownX - mTouchAreaRect.right) / 2;
                    if (newLeft > mTouchAreaRect.right) {
                        mTouchAreaRect.right = newLeft;
                    }
                }
                else{
                    mTouchAreaRect.right = mDownX;
                }
            }
            if (mDownY < mTouchAreaRect.top) {
                if (Math.abs(mDownY - mTouchAreaRect.top) > mTouchAreaRect.height() / 2) {
                    float newTop = mDownY + Math.abs(mDownY - mTouchAreaRect.top) / 2;
                    if (newTop < mTouchAreaRect.top) {
                        mTouchAreaRect.top = newTop;
                    }
                }
                else{
                    mTouchAreaRect.top = mDownY;
                }
            } else if (mDownY > mTouchAreaRect.bottom) {
                if (Math.abs(mDownY - mTouchAreaRect.bottom) > mTouchAreaRect.height() / 2) {
                    float newBottom = mDownY - Math.abs(mDownY - mTouchAreaRect.bottom) / 2;
                    if (newBottom > mTouchAreaRect.bottom) {
                        mTouchAreaRect.bottom = newBottom;
                    }
                }
                else{
                    mTouchAreaRect.bottom = mDownY;
                }
            }
        }
    }

    /**
     * Repaints the whole cover; the opaque fill overwrites cleared pixels, so this also undoes
     * earlier scratching. The scale applies to the watermark and to the hand image, whose
     * destination rectangle is in view coordinates.
     */
    private void drawOPView() {
        if (mOpCanvas == null) {
            return;
        }
        int countSave = mOpCanvas.save();
        mOpCanvas.drawColor(Color.parseColor("#E2E2E4"));
        mOpCanvas.scale(scaleX, scaleY);
        mark(mOpCanvas);
        mOpCanvas.drawBitmap(mHandBitmap, mHandRectSRC, mHandRectDST, null);
        mOpCanvas.restoreToCount(countSave);
    }

    // 在遮罩层上绘制旋转平铺的水印文字
    private void mark(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        int countSave = canvas.save();
        try {
            // The canvas here is the bitmap canvas, so sizes start at 493x316. When the view is
            // larger than the bitmap on both axes, the extent becomes twice the view size, since
            // 493 / scaleX equals the view width; a 986-wide view gives drawWidth 1972.
            int drawWidth = canvas.getWidth();
            int drawHeight = canvas.getHeight();
            if (scaleX < 1 && scaleY < 1) {
                drawWidth = (int) (canvas.getWidth() * (2 / scaleX));
                drawHeight = (int) (canvas.getHeight() * (2 / scaleY));
            }
            // 以对角线长度作为平铺范围，保证旋转后仍能铺满
            int alljxMax = (int) Math.sqrt((drawWidth * drawWidth + drawHeight * drawHeight));
            String markString = this.getContext().getString(R.string.scratch_card_view_mark);
            // The layout wraps at the diagonal width and is used only to read the text's line
            // height; the text itself is drawn with drawText.
            StaticLayout layout = new StaticLayout(markString, mTextPaint, alljxMax, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int textwidth = (int) (mTextPaint.measureText(markString));
            int textHeigh = layout.getHeight();
            // 横向数量，每个间隔 textwidth + 70
            int xCount = 0;
            int xForCount = 0;
            // Example: with a diagonal of 1000 and textwidth 200, steps of 270 reach 270, 540, 810
            // and 1080, giving 4 columns.
            while (xForCount < alljxMax) {
                xForCount += 70;
                xForCount += textwidth;
                xCount++;
            }
            // 纵向数量，每个间隔 textHeigh * 2
            int yCount = 0;
            int yForCount = 0;
            while (yForCount < alljxMax) {
                yForCount += textHeigh * 2;
                yCount++;
            }
            float rotateCenterXOffset = drawWidth / 2.0f;
            float rotateCenterYOffset = drawHeight / 2.0f;
            // The translate moves the grid origin up and left by half the extent and the rotation
            // tilts it 20 degrees about the extent's center, so the diagonal-sized grid reaches
            // past the corners once tilted.
            canvas.translate(-rotateCenterXOffset, -rotateCenterYOffset);
            canvas.rotate(20, rotateCenterXOffset, rotateCenterYOffset);
            int forY;
            int forX;
            for (int i = 0; i < yCount; i++) {
                for (int j = 0; j < xCount; j++) {
                    // Row i's baseline sits at i times twice the text height, so row 0's glyphs
                    // lie above the origin.
                    forY = 0 + i * textHeigh * 2;
                    forX = 0 + j * (70 + textwidth);
                    canvas.drawText(markString, forX, forY, mTextPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restoreToCount(countSave);
    }

    public void init() {
        // Bound to the main looper so listener callbacks run on the UI thread; updateScratchStatus
        // empties its queue.
        mUIHandler = new Handler(Looper.getMainLooper());
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // DST_OUT keeps destination pixels only where the source is transparent, so an opaque
        // black stroke removes cover pixels instead of painting black.
        mOpPaintXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mHardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHardPaint.setFilterBitmap(true);
        mHardPaint.setStyle(Paint.Style.STROKE);
        mHardPaint.setStrokeWidth(StrokeWidth);
        mHardPaint.setDither(true);
        mHardPaint.setStrokeCap(Paint.Cap.ROUND);
        mHardPaint.setColor(Color.BLACK);
        mHardPaint.setXfermode(mOpPaintXfermode);
        // Rounds sharp corners of the stroke path with a radius of 10.
        mHardPaint.setPathEffect(new CornerPathEffect(10));

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(50);
        mTextPaint.setColor(Color.parseColor("#BFBFBF"));

        // 遮罩层位图，刮开时在其上擦除
        mBitmapRectSRC = new Rect(0, 0, 493, 316);
        mBitmapRectDST = new RectF();
        // ARGB_4444 keeps an alpha channel, which the erase needs to leave transparent holes.
        mOpBitmap = Bitmap.createBitmap(mBitmapRectSRC.width(), mBitmapRectSRC.height(), Bitmap.Config.ARGB_4444);
        mOpCanvas = new Canvas(mOpBitmap);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes the hand image at half its width and height; mHandRectSRC is taken from the
        // decoded size.
        opt.inSampleSize = 2;
        mHandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_scratchcard_card_hand, opt);
        mHandRectSRC = new Rect(0, 0, mHandBitmap.getWidth(), mHandBitmap.getHeight());
        mHandRectDST = new RectF();
    }

    /**
     * True from the first down after a reset until the next updateScratchStatus.
     */
    public boolean isHasTouch() {
        return hasTouch;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the bitmaps recycled by an earlier detach; onDraw then repaints the cover.
        if (mOpBitmap != null && mOpBitmap.isRecycled()) {
            mOpBitmap = Bitmap.createBitmap(mBitmapRectSRC.width(), mBitmapRectSRC.height(), Bitmap.Config.ARGB_4444);
            mOpCanvas = new Canvas(mOpBitmap);
            hasFirstDraw = false;
        }
        if (mHandBitmap != null && mHandBitmap.isRecycled()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            mHandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_scratchcard_card_hand, opt);
            hasFirstDraw = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both bitmaps are recycled here and created again in onAttachedToWindow.
        if (mOpBitmap != null) {
            mOpBitmap.recycle();
        }
        if (mHandBitmap != null) {
            mHandBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 结果状态下不绘制遮罩层
        if (mCurrentUIType != null && mCurrentUIType == UIType.RESULT) {
            return;
        }
        // The cover is painted here rather than in init because onMeasure must first set the scale
        // and hand rectangle it uses.
        if (!hasFirstDraw) {
            hasFirstDraw = true;
            drawOPView();
        }
        // The bitmap, holes included, is stretched from 493x316 to the measured view size through
        // mBitmapRectDST.
        int cSave = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mOpBitmap, mBitmapRectSRC, mBitmapRectDST, null);
        canvas.restoreToCount(cSave);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mBitmapRectDST.set(0, 0, mWidth, mHeight);
        // 手势图居中显示，宽度为视图宽度的 84.8%
        float handWidth = mWidth * 0.848f;
        // Keeps the hand image's aspect ratio at the new width.
        float handHeight = mHandRectSRC.height() * handWidth / mHandRectSRC.width();
        mHandRectDST.set((mWidth - handWidth) / 2, (mHeight - handHeight) / 2, (mWidth - handWidth) / 2 + handWidth, (mHeight - handHeight) / 2 + handHeight);
        // Float division, since the destination width is a float: a 986x632 view gives scaleX and
        // scaleY of 0.5.
        scaleX = (1.0f * (mBitmapRectSRC.width() / mBitmapRectDST.width()));
        scaleY = (1.0f * (mBitmapRectSRC.height() / mBitmapRectDST.height()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // RESULT and LOCK both hand touches to the base View, so nothing is erased.
        if (mCurrentUIType == null || mCurrentUIType != UIType.SCRATCH) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mTempPath == null) {
                    mTempPath = new Path();
                }
                mTempPath.moveTo(event.getX(), event.getY());
                mDownX = event.getX();
                mDownY = event.getY();
                if (mTouchAreaRect == null) {
                    mTouchAreaRect = new RectF(mDownX, mDownY, mDownX, mDownY);
                }
                // Limits onScartchStart to the first down after a reset; the callback is posted,
                // so it runs after this event returns.
                if (!isNewStart) {
                    isNewStart = true;
                    hasTouch = true;
                    if (mUIHandler != null) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mScratchListener != null && mScratchListener.get() != null) {
                                    mScratchListener.get().onScartchStart();
                                }
                            }
                        });
                    }
                }
                // Returning true on down makes the view receive the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The curve uses the previous point as control and ends at the midpoint of
                // previous and current, so previous (100,100) and current (140,120) give a segment
                // ending at (120,110).
                float eventX = (mDownX + event.getX()) / 2;
                float eventY = (mDownY + event.getY()) / 2;
                if (mTempPath == null) {
                    mTempPath = new Path();
                }
                mTempPath.quadTo(mDownX, mDownY, eventX, eventY);
                mDownX = event.getX();
                mDownY = event.getY();
                if (mOpCanvas != null) {
                    int countSave = mOpCanvas.save();
                    mOpCanvas.scale(scaleX, scaleY);
                    // The whole accumulated path, earlier strokes included, is drawn again on
                    // every move; areas already cleared stay cleared under DST_OUT.
                    mOpCanvas.drawPath(mTempPath, mHardPaint);
                    mOpCanvas.restoreToCount(countSave);
                }
                // The area check runs only after the finger travels more than a fifth of the
                // view's width or height from the last check point, for example 197.2 pixels on a
                // 986-wide view.
                if (Math.abs(isTouchMoveFromX - mDownX) > mWidth / 5.0f
                        || Math.abs(isTouchMoveFromY - mDownY) > mHeight / 5.0f) {
                    isTouchMoveFromX = mDownX;
                    isTouchMoveFromY = mDownY;
                    checkTouchArea();
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mTempPath == null) {
                    mTempPath = new Path();
                }
                mTempPath.quadTo(mDownX, mDownY, (mDownX + event.getX()) / 2, (mDownY + event.getY()) / 2);
                mDownX = event.getX();
                mDownY = event.getY();
                // 触摸区域超过宽高的一半即视为刮开完成
                if (mTouchAreaRect != null && mTouchAreaRect.width() * 2.f > mWidth && mTouchAreaRect.height() * 2.f > mHeight) {
                    // hasScartchFinish makes completion happen once per reset; switching to RESULT
                    // makes onDraw skip the cover and blocks further scratching.
                    if (!hasScartchFinish) {
                        hasScartchFinish = true;
                        mCurrentUIType = UIType.RESULT;
                        mTouchAreaRect = null;
                        postInvalidate();
                        LogUtils.debug("LuckyController_ScratchCardManager", "刮卡View 已经计算完");
                        if (mUIHandler != null) {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mScratchListener != null && mScratchListener.get() != null) {
                                        mScratchListener.get().onScartchFinish();
                                    }
                                }
                            });
                        }
                    }
                }
                break;
        }
        // Move and up events return the base View's result.
        return super.onTouchEvent(event);
    }

    public void setmScratchListener(ScratchListener listener) {
        // Held weakly, so this view does not keep the listener alive; a cleared reference just
        // skips the callbacks.
        mScratchListener = new WeakReference<>(listener);
    }

    public void updateScratchStatus(UIType type) {
        if (mUIHandler != null) {
            // Dropping pending posts discards a queued start or finish callback from before the
            // reset.
            mUIHandler.removeCallbacksAndMessages(null);
        }

        mCurrentUIType = type;
        mTempPath = null;
        mTouchAreaRect = null;
        hasTouch = false;
        isNewStart = false;
        hasScartchFinish = false;
        // Before the first draw, onDraw paints the cover itself; afterwards the repaint's opaque
        // fill restores the full cover over any scratched holes.
        if (hasFirstDraw) {
            drawOPView();
        }
        LogUtils.debug("LuckyController_ScratchCardManager", "刮卡View重置");
        postInvalidate();
    }

    /**
     * Only SCRATCH accepts touches and only RESULT hides the cover, so LOCK shows the cover
     * without letting it be scratched.
     */
    public enum UIType {
        SCRATCH, // 可刮开
        RESULT,  // 展示结果 ，但不可刮开
        LOCK     // 锁住
    }

    /**
     * Both calls are posted to the main looper: start once at the first down after a reset, finish
     * once when the touched area passes half the view's size.
     */
    interface ScratchListener {
        void onScartchFinish();

        void onScartchStart();
    }
}

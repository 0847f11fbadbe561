/*
 * A draggable red-envelope badge inflated from view_drag. onMeasure forces its width to 19% of the
 * screen width. onTouchEvent moves it inside a FrameLayout parent, keeping it between the status
 * bar and the screen edges, and writes its left edge and bottom edge to ServiceLocator under
 * "drag_x" and "drag_Y", where CoinCollectionLayout reads them as the coin target. isDrag tells a
 * drag apart from a tap once a move exceeds 10 px on either axis. The view also runs the frame
 * animation set as the image's background, and refresh shows the gained-coin count.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import unnamed.ServiceLocator;

/**
 * 自定义拖拽View，主要实现功能
 * touch事件处理 canDrag标记是否可以拖拽 isDrag标记本次是拖拽过程还是点击
 * 拖拽范围限制在状态栏以下、屏幕范围以内
 */

public class DragView extends LinearLayout {
    /**
     * The touch-down point in view-local coordinates. The view is re-laid out under the finger on
     * every move, so later event coordinates stay relative to the moved view and dx acts as the
     * step since the last move.
     */
    private float downY;
    private float downX;
    private boolean isDrag = false;
    /**
     * width comes from onMeasure and height from the measured result; both are used to turn
     * left/top into right/bottom edges while clamping.
     */
    private int width;
    private int height;
    /**
     * The screen size, used as the lower and right limits of the drag.
     */
    private int maxHeight;
    private int maxWidth;
    private ImageView mImgHongbao;
    private TextView mTvCoin;
    private AnimationDrawable mAnimationDrawable;
    private Context context;
    /**
     * When false, moves are still detected but the view is not repositioned and isDrag() reports
     * false.
     */
    private boolean canDrag = true;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_drag, this, true);
        mImgHongbao = findViewById(R.id.img_hongbao);
        mTvCoin = findViewById(R.id.tv_coin_count);
        this.context = context;

        setFocusable(true);
        setClickable(true);
        // 禁止获得焦点
        setFocusableInTouchMode(false);
    }

    public void cancelAnimation() {
        // If playAnimation never assigned the drawable while the image exists, the stop call
        // throws and the exception is swallowed.
        if (mImgHongbao == null && mAnimationDrawable == null) return;
        try {
            mAnimationDrawable.stop();
        } catch (Exception e) {

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Stops a scrolling parent from taking over the gesture, so vertical drags move the
            // badge instead of scrolling the parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    // 获取底部虚拟导航栏高度
    public int getNavigationBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    // 获取状态栏高度
    public int getStatusBarHeight() {
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public boolean isDrag() {
        // Reports no drag whenever dragging is disabled, even if the last gesture moved past the
        // threshold.
        if (!canDrag) return false;
        return isDrag;
    }

    public boolean isPlay() {
        return mAnimationDrawable != null && mAnimationDrawable.isRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1080 px wide screen gives width = (int)(1080 * 0.19) = 205, passed as an
        // EXACTLY spec whatever the parent asks for.
        width = (int) (DeviceUtils.getScreenWidth(getContext()) * 0.19);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        height = getMeasuredHeight();
        //原点在左上角
        maxWidth = DeviceUtils.getScreenWidth(context);
        maxHeight = DeviceUtils.getScreenHeight(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so pressed state and click handling still work; when enabled,
        // the method always returns true and consumes the whole gesture.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each press starts out as a tap; only a later move past the threshold turns
                    // it into a drag.
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    // The statistics call is made only for gestures that were drags, not taps.
                    if (isDrag) {
                        StaticsHelper.GOLD_ENTER_MOVE();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The cast requires the parent to be a FrameLayout.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    int x = 0;
                    int y = 0;
                    // Moves of 10 px or less on both axes count as finger jitter and leave the
                    // view where it is.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        isDrag = true;
                        // 更新红包位置
                        int left = (int) (getLeft() + dx);
                        x = left + width;
                        int top = (int) (getTop() + dy);
                        y = top + height;
                        // 更新值
                        if (left < 0) {
                            left = 0;
                            x = left + width;
                        } else if (x > maxWidth) {
                            x = maxWidth;
                            left = x - width;
                        }
                        // Example: with a status bar of 63 px and height 250, a top of 40 becomes
                        // 63 and y becomes 313.
                        if (top < getStatusBarHeight()) {
                            top = getStatusBarHeight();
                            y = top + height;
                        } else if (y > maxHeight) {//红包不在考虑范围内，这里处理的是DragView的点,这里坐标系原点在左上角,水平向右为横轴，垂直向下为纵轴
                            y = maxHeight;
                            top = y - height;
                        }
                        if (canDrag) {
                            // The left edge and the bottom edge are published after clamping, so
                            // coins always aim at a point on screen.
                            ServiceLocator.checkValue("drag_x", left);
                            ServiceLocator.checkValue("drag_Y", y);
                            params.leftMargin = left;
                            params.topMargin = top;
                            //处理位置
                            params.bottomMargin = y;
                            params.rightMargin = x;
                            setLayoutParams(params);
                            // Calling layout directly moves the view in this frame instead of
                            // waiting for the layout pass requested by setLayoutParams.
                            layout(left, top, x, y);
                        }
                    }
                    break;
                }
            }
            return true;
        }
    }


    public void playAnimation() {
        if (mImgHongbao != null) {
            try {
                // The image background must be an AnimationDrawable; otherwise the cast fails, the
                // exception is swallowed and nothing plays.
                mAnimationDrawable = (AnimationDrawable) mImgHongbao.getBackground();
                mAnimationDrawable.setOneShot(false);
                mAnimationDrawable.start();
            } catch (Exception e) {
            }
        }
    }

    /*刷新金币*/
    public void refresh() {
        if (mTvCoin != null) {
            final long count = JiController.getsInstance().getGainCoin();
            if (count > 1000) {
                mTvCoin.setText(String.valueOf(count));
            } else {
                mTvCoin.setText(String.valueOf(count));
            }
            mTvCoin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvCoin.setVisibility(count > 0 ? VISIBLE : GONE);
                    // measure(0, 0) passes UNSPECIFIED specs, but onMeasure still forces the
                    // width, so only the height follows the content.
                    measure(0, 0);
                    height = getMeasuredHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                    params.width = width;
                    params.height = height;
                    setLayoutParams(params);
                }
            }, 500);
        }
    }

    /**
     * Takes effect from the next move event.
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

}

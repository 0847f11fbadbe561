/*
 * Animates a reward view that flies from a source view to a point near the top third of the
 * screen, grows, counts an integer amount from an old to a new value, then shrinks back over the
 * source. attachViewFrom registers a layout listener that keeps the flying view laid out over the
 * source view and records the source's screen position. show reads that position and runs a chain:
 * the go set, then either the count animator followed by the back set, or a delayed back set. A
 * weakly held listener receives start, per-frame and finish callbacks. Detaching from the window
 * removes the layout listener and releases the animators.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 奖励飞出放大再返回原位的展示效果
 */
public class ShowRewardView extends FrameLayout {
    /**
     * Peak scale of the flying view: at 3.0 it grows to three times its size at the end of the go
     * set and returns to 1 in the back set.
     */
    private static final float SCALE_SIZE = 3.0f;
    private final String TAG = ShowRewardView.class.getSimpleName();

    private View mFlyRewardView;

    private View mFromView;

    /**
     * Top-left and bottom-right corners of the flying view in this layout's coordinates, rebuilt
     * on each layout pass of the source view.
     */
    private Point[] mInlayout;

    /**
     * Screen position of the source view, written by the layout listener and read by show; it
     * stays {0, 0} until the first layout pass.
     */
    private int[] mFromViewSLocation = new int[2];

    /**
     * The amounts from the last show call, compared on the next call; the screen size is read once
     * in onFinishInflate.
     */
    private int fromMoney, toMoney, ScWith, ScHeight;

    /**
     * Fly-out and return sets, built lazily in show and reused until releaseAnimObject nulls them.
     */
    private AnimatorSet mGo, mBack;
    private ValueAnimator mMoneyChangeAnim;

    private ViewTreeObserver.OnGlobalLayoutListener mFromViewGlobalLayoutListener;

    //使用弱引用防止内存泄漏
    private WeakReference<OnFloatViewListenter> mOnFloatViewListenter;

    public ShowRewardView(@NonNull Context context) {
        this(context, null);
    }

    public ShowRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    private void layoutToTarget() {
        // Explicit layout bounds move the flying view over the source while keeping the flying
        // view's own size.
        mFlyRewardView.layout(mInlayout[0].x, mInlayout[0].y, mInlayout[1].x, mInlayout[1].y);
    }

    /**
     * 释放动画
     */
    private void releaseAnimObject() {
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise start the next stage of the chain.
        if (mGo != null) {
            mGo.removeAllListeners();
            mGo.cancel();
            mGo = null;
        }
        if (mBack != null) {
            mBack.removeAllListeners();
            mBack.cancel();
            mBack = null;
        }
        if (mMoneyChangeAnim != null) {
            mMoneyChangeAnim.removeAllListeners();
            mMoneyChangeAnim.removeAllUpdateListeners();
            mMoneyChangeAnim.cancel();
            mMoneyChangeAnim = null;
        }
    }

    /**
     * 清理监听器
     */
    private void removeFromViewListenter() {
        // Any exception raised while removing the listener is printed and ignored, so detach and
        // re-attach still go on.
        try {
            if (mFromView != null) {
                // removeOnGlobalLayoutListener exists from API 16; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    mFromView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(mFromViewGlobalLayoutListener);
                } else {
                    mFromView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(mFromViewGlobalLayoutListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示位置监控
     */
    public void attachViewFrom(View mFromView) {
        // The previous source's listener is dropped first; otherwise the old view would keep
        // repositioning the flying view.
        removeFromViewListenter();

        this.mFromView = mFromView;
        if (this.mFromView != null) {
            mFromViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取起始控件相对本控件的坐标点
                    ShowRewardView.this.mFromView.getLocationOnScreen(mFromViewSLocation);
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // Offset of the source inside this layout, for example source at (300, 900) on
                    // screen and this layout at (0, 80) gives (300, 820).
                    int inLeft = mFromViewSLocation[0] - location[0];
                    int inTop = mFromViewSLocation[1] - location[1];

                    mInlayout = new Point[2];
                    mInlayout[0] = new Point(inLeft, inTop);
                    // The bottom-right corner is built from the flying view's size, not from the
                    // source's size.
                    mInlayout[1] = new Point(inLeft + mFlyRewardView.getWidth(),
                            inTop + mFlyRewardView.getHeight());

                    layoutToTarget();
                }
            };
            this.mFromView.getViewTreeObserver().addOnGlobalLayoutListener(mFromViewGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener and cancelling the animators stops callbacks into this view after
        // it leaves the window.
        removeFromViewListenter();
        releaseAnimObject();
    }


    /**
     * 初始化控件
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a child with this id; it stays invisible until the go
        // set starts.
        mFlyRewardView = findViewById(R.id.show_reward_fly);
        mFlyRewardView.setVisibility(INVISIBLE);
        ScWith = DeviceUtils.getScreenWidth(getContext());
        ScHeight = DeviceUtils.getScreenHeight(getContext());
    }

    /**
     * 设置展示后回调监听
     */
    public void setFloatViewListenter(OnFloatViewListenter listenter) {
        // Only a weak reference is kept, so the caller must hold the listener strongly, or
        // callbacks silently stop.
        mOnFloatViewListenter = new WeakReference<OnFloatViewListenter>(listenter);
    }

    /**
     * 开始动画展示
     */
    public synchronized void show(int fromMoney, int toMoney) {
        // New amounts drop the cached sets so they are rebuilt with translations from the current
        // source position; equal amounts reuse the old sets.
        if (this.fromMoney != fromMoney || this.toMoney != toMoney) {
            releaseAnimObject();
        }
        this.fromMoney = fromMoney;
        this.toMoney = toMoney;
        //这里使用屏幕中心点作处理，水平居中，垂直位于屏幕三分之一处
        float trX = ScWith / 2.0f - mFromViewSLocation[0]
                - mFlyRewardView.getWidth() / 2.0f;
        // Translations are measured from the source's screen position: with screen 1080x1920,
        // source at (300, 900) and width 200, trX = 540 - 300 - 100 = 140 and trY = 640 - 900 =
        // -260.
        float trY = ScHeight / 3.0f - mFromViewSLocation[1];

        if (mFromView != null) {
            // The source is hidden so only the flying copy is visible during the effect.
            mFromView.setVisibility(INVISIBLE);
        }

        // 金额更新动画
        if (mMoneyChangeAnim != null) {
            // The count animator is rebuilt on every call, so the old one loses its callbacks
            // first.
            mMoneyChangeAnim.removeAllListeners();
            mMoneyChangeAnim.removeAllUpdateListeners();
            mMoneyChangeAnim.cancel();
        }
        mMoneyChangeAnim = ValueAnimator.ofInt(this.fromMoney, this.toMoney);
        // Integer division makes the clamp yield only two durations: a difference of 999 gives 1 *
        // 400 = 400, raised to 500, while 1000 gives 2 * 400 = 800 and 3000 gives 2400, cut to
        // 800.
        long animDuration = (400 * (long) (Math.abs(this.fromMoney - this.toMoney) / 500));
        if (animDuration < 500) {
            animDuration = 500;
        } else if (animDuration > 800) {
            animDuration = 800;
        }
        mMoneyChangeAnim.setDuration(animDuration);
        mMoneyChangeAnim.setRepeatCount(0);
        mMoneyChangeAnim.setInterpolator(new LinearInterpolator());
        mMoneyChangeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of counting starts the return flight.
                if (mBack != null) {
                    mBack.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mMoneyChangeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame reports the current counted value together with the target amount.
                int current = (int) animation.getAnimatedValue();
                if (mOnFloatViewListenter != null && mOnFloatViewListenter.get() != null) {
                    mOnFloatViewListenter.get().onFloatMoneyChange(current, ShowRewardView.this.toMoney);
                }
            }
        });

        // The go set is built only when absent, so a reused set keeps the translations computed
        // when it was built.
        if (mGo == null) {
            mGo = new AnimatorSet();

            ObjectAnimator scaleXobjectAnimator = ObjectAnimator.ofFloat(mFlyRewardView, "scaleX", 1.0f, SCALE_SIZE);
            ObjectAnimator scaleYobjectAnimator = ObjectAnimator.ofFloat(mFlyRewardView, "scaleY", 1.0f, SCALE_SIZE);
            ObjectAnimator xa = ObjectAnimator.ofFloat(mFlyRewardView, "translationX", trX);
            ObjectAnimator ya = ObjectAnimator.ofFloat(mFlyRewardView, "translationY", trY);

            mGo.setDuration(330);
            mGo.playTogether(xa, ya, scaleXobjectAnimator, scaleYobjectAnimator);

            mGo.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mFromView != null) {
                        mFromView.setVisibility(INVISIBLE);
                    }
                    // The flying view becomes visible only when the go set actually starts.
                    mFlyRewardView.setVisibility(VISIBLE);
                    if (mOnFloatViewListenter != null && mOnFloatViewListenter.get() != null) {
                        mOnFloatViewListenter.get().onFloatChangeStart(ShowRewardView.this.fromMoney);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Differing amounts start counting 10 ms after the fly-out; equal amounts skip
                    // counting and return after a 300 ms pause.
                    if (ShowRewardView.this.fromMoney != ShowRewardView.this.toMoney) {
                        mFlyRewardView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The null check covers releaseAnimObject running between posting
                                // and running this task.
                                if (mMoneyChangeAnim != null) {
                                    //执行更新动画
                                    mMoneyChangeAnim.start();
                                }
                            }
                        }, 10);
                    } else {
                        mFlyRewardView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mBack != null) {
                                    //同等金额直接返回底部
                                    mBack.start();
                                }
                            }
                        }, 300);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        if (mBack == null) {
            ObjectAnimator scaleXobjectAnimator = ObjectAnimator.ofFloat(mFlyRewardView, "scaleX", SCALE_SIZE, 1f);
            ObjectAnimator scaleYobjectAnimator = ObjectAnimator.ofFloat(mFlyRewardView, "scaleY", SCALE_SIZE, 1f);
            // With a single target value, translation animates from its current value back to 0,
            // which returns the view over the source.
            ObjectAnimator x = ObjectAnimator.ofFloat(mFlyRewardView, "translationX", 0);
            ObjectAnimator y = ObjectAnimator.ofFloat(mFlyRewardView, "translationY", 0);

            mBack = new AnimatorSet();
            mBack.setDuration(330);
            mBack.playTogether(x, y, scaleXobjectAnimator, scaleYobjectAnimator);

            mBack.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On return the listener gets the new amount, the source is shown again and
                    // the flying copy is hidden.
                    if (mOnFloatViewListenter != null && mOnFloatViewListenter.get() != null) {
                        mOnFloatViewListenter.get().onFloatChangeFinish(ShowRewardView.this.toMoney);
                    }
                    if (mFromView != null) {
                        mFromView.setVisibility(VISIBLE);
                    }
                    mFlyRewardView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        // Starting the go set starts the whole chain, since each later stage is started from the
        // previous stage's end callback.
        mGo.start();
    }

    /**
     * Callbacks receive the old amount at start, each counted value during counting, and the new
     * amount at finish.
     */
    public interface OnFloatViewListenter {
        void onFloatChangeStart(int money);

        void onFloatChangeFinish(int money);

        void onFloatMoneyChange(int current, int toMoney);
    }
}

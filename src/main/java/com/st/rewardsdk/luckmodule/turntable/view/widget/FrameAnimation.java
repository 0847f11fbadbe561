/*
 * Plays a frame sequence on an ImageView through a main-looper Handler. The constructor posts the
 * start, and each frame posts the next one after mDuration milliseconds. Past the last frame, a
 * repeating animation calls onAnimationRepeat and restarts from frame 0; otherwise onAnimationEnd
 * is called. release removes all pending posts and drops the listener.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 帧动画：创建后立即开始，逐帧设置图片，最后一帧播完后回调结束（或重复）
 */
public class FrameAnimation {
    private ImageView mImageView;
    private int[] mFrames;
    private int mDuration;
    private boolean mRepeat;
    private AnimationListener mAnimationListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean repeat) {
        mImageView = imageView;
        mFrames = frames;
        mDuration = duration;
        mRepeat = repeat;
        // The start is posted rather than run at once, so a listener set right after construction
        // still receives onAnimationStart.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                playFrame(0);
            }
        });
    }

    private void playFrame(final int index) {
        if (index >= mFrames.length) {
            // Looping needs at least one frame, so an empty array ends at once instead of
            // recursing without end.
            if (mRepeat && mFrames.length > 0) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
                playFrame(0);
            } else if (mAnimationListener != null) {
                mAnimationListener.onAnimationEnd();
            }
            return;
        }
        // Ids of 0 or less are skipped but still take one duration; for example, {a, 0, b} at 100
        // ms shows a for 200 ms before b.
        if (mFrames[index] > 0) {
            mImageView.setImageResource(mFrames[index]);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playFrame(index + 1);
            }
        }, mDuration);
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    public void release() {
        // A null token removes every pending callback of this Handler, so no further frame, repeat
        // or end callback runs.
        mHandler.removeCallbacksAndMessages(null);
        mAnimationListener = null;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}

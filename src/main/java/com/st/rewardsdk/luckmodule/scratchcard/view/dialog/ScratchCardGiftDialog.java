/*
 * Shows a gift-box dialog that plays a frame animation and then runs a three-second countdown
 * beside either a banner ad or a fallback message. show() fills the screen with the window,
 * records network availability, asks the manager to load the gift-box banner, and builds the
 * FrameAnimation from the gift_box array. When that animation's end callback fires, startCountdown
 * reveals the top and bottom layouts, and switchPage picks the ad or the fallback depending on
 * whether the manager holds a cached banner. The dialog cannot be cancelled by back or an outside
 * touch, so the close image and the submit button are how the user leaves it; both report through
 * OnClickScratchGiftDialogListener.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardStaticsHelper;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.turntable.view.widget.FrameAnimation;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

public class ScratchCardGiftDialog extends BaseDialog implements View.OnClickListener {

    private FrameLayout mTopLayout;
    private ConstraintLayout mBottomLayout;
    private FrameLayout mAdLayout;
    private View mAgainContentView;
    private TextView mTvTitle;
    private ImageView mImgClose;
    private ImageView mGiftAnimation;
    private Button mBtnSubmit;
    private FrameAnimation mFrameAnimation;
    private OnClickScratchGiftDialogListener mGiftListener;

    /**
     * Read by onClick: only when it is false does the submit button notify the listener and
     * dismiss.
     */
    private boolean mIsLoadAdSuccess;
    private IScratchCardManager mScratchCardManager;
    public ScratchCardGiftDialog(@NonNull Context context) {
        this(context,R.style.TransparentDialog);
    }

    public ScratchCardGiftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the frame drawables' resource IDs from R.array.gift_box in array order; an entry
     * that is not a resource gives -1. recycle() releases the TypedArray once the IDs are copied.
     */
    private int[] getImgRes() {
        TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.gift_box);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    /**
     * Runs from onCreate after setContentView, so every findViewById here finds the inflated
     * layout; the manager is looked up once and reused by show(), switchPage and dismiss.
     */
    private void init() {
        mTopLayout = (FrameLayout) findViewById(R.id.turntable_gift_top_container);
        mBottomLayout = (ConstraintLayout) findViewById(R.id.turntable_gift_ad_container);
        mAgainContentView = (View) findViewById(R.id.turntable_gift_null_tip);
        mAdLayout = (FrameLayout) findViewById(R.id.turntable_gift_ad);
        mTvTitle = (TextView) findViewById(R.id.turntable_gift_title);
        mImgClose = (ImageView) findViewById(R.id.turntable_img_gift_close);
        mGiftAnimation = (ImageView) findViewById(R.id.turntable_gift_prefix);
        mBtnSubmit = (Button) findViewById(R.id.turntable_gift_btn_again);
        // Initial label; switchPage sets the final text for whichever branch it takes.
        mBtnSubmit.setText(R.string.turntable_gift_getreward_btn);
        mImgClose.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mScratchCardManager = JiController.getsInstance().getScratchCardManager();
    }

    private void startAnim() {
        // Frames come from getImgRes(); the end callback below drives the rest of the dialog.
        mFrameAnimation = new FrameAnimation(mGiftAnimation, getImgRes(), 100, false);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                // Order matters: startCountdown first reveals the top and bottom layouts, then
                // switchPage decides what they show.
                startCountdown();
                switchPage();
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
    }

    private void startCountdown() {
        mImgClose.clearAnimation();
        mGiftAnimation.setVisibility(View.GONE);
        mTopLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        // Runs from 3 down to 0 over 3000 ms; each update writes the start text, the current
        // second and the seconds unit in red, then the end text.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(3, 0);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int second = (int) animation.getAnimatedValue();
                mTvTitle.setText(new SpanUtils()
                        .append(getContext().getString(R.string.turntable_gift_count_start))
                        .append(String.valueOf(second))
                        .setForegroundColor(getContext().getResources().getColor(R.color.color_FFFF381E))
                        .append(getContext().getString(R.string.time_sec))
                        .setForegroundColor(getContext().getResources().getColor(R.color.color_FFFF381E))
                        .append(getContext().getString(R.string.turntable_gift_count_end))
                        .create());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mTvTitle != null) {
                    // At the end, the title loses its number and the close image is made visible,
                    // posted to a Handler on the current looper.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mTvTitle.setText(new SpanUtils()
                                    .append(getContext().getString(R.string.turntable_gift_count_start))
                                    .append(getContext().getString(R.string.turntable_gift_count_end))
                                    .create());
                            mImgClose.clearAnimation();
                            mImgClose.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        valueAnimator.start();
    }

    private void switchPage() {
        if(mScratchCardManager!=null){
            // The network result from show() is replaced by whether a banner is cached. Without a
            // manager no banner can be shown, so the flag is cleared.
            mIsLoadAdSuccess = mScratchCardManager.hadCacheRewardGiftBoxBanner();
        } else {
            mIsLoadAdSuccess = false;
        }

        // The ad branch shows the banner and hides the submit button; the fallback branch shows
        // the tip view and keeps the get-reward label.
        if (mIsLoadAdSuccess) {
            mAdLayout.setVisibility(View.VISIBLE);
            mScratchCardManager.showRewardGiftBoxBanner(mAdLayout,ScratchCardStaticsHelper.BOX);
            mAgainContentView.setVisibility(View.GONE);
            mBtnSubmit.setText(R.string.turntable_gift_btn_ad);
            mBtnSubmit.setVisibility(View.GONE);
        } else {
            mAdLayout.setVisibility(View.GONE);
            mAgainContentView.setVisibility(View.VISIBLE);
            mBtnSubmit.setText(R.string.turntable_gift_getreward_btn);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss() and passes mAdLayout even when no banner was placed in it.
        if(mScratchCardManager!=null){
            mScratchCardManager.removeRewardGiftBoxBanner(mAdLayout);
        }
        // Reports a close for page 3, the same page reported as shown in show().
        StaticsHelper.SCRATCH_CLOSE_PAGE(3, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == mImgClose) {
            if (mGiftListener != null) {
                mGiftListener.clickGiftClose();
            }
            dismiss();
        } else if (v == mBtnSubmit) {
            // With a cached banner the tap does nothing here; otherwise the listener hears
            // clickNullGiftSubmit and the dialog closes.
            if (mIsLoadAdSuccess) {
            } else {
                if (mGiftListener != null) {
                    mGiftListener.clickNullGiftSubmit();
                }
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_turntable_gift);
        init();
        // Back and outside touches do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickScratchGiftDialogListener(OnClickScratchGiftDialogListener listener) {
        this.mGiftListener = listener;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so init() has already found the views and
        // the manager before they are used below.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        final Window window = getWindow();
        // Zeroing the decor padding together with the MATCH_PARENT size lets the content reach the
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);

        mIsLoadAdSuccess = NetworkInfo.isNetworkAvailable(getContext());
        if(mScratchCardManager!=null){
            // Loading starts before the gift animation, so a banner that finishes loading during
            // it can be found cached by switchPage.
            mScratchCardManager.loadShowRewardGiftBoxBanner();
        }
        StaticsHelper.SCRATCH_SHOW_PAGE(3, 0);
        startAnim();
    }

    /**
     * clickGiftClose comes from the close image; clickNullGiftSubmit comes only from the submit
     * button on the no-banner path.
     */
    public interface OnClickScratchGiftDialogListener {
        void clickNullGiftSubmit();

        void clickGiftClose();
    }
}

/*
 * Coin reward dialog that counts the shown total up from mCoinCount to mCoinCount plus
 * mRewardCoinCount over 3.5 seconds while a Lottie animation plays. It uses the mRootView,
 * mTvMoneyMsg and coin counts from CoinDialog, which calls updateView. ignoreAnim must be called
 * before updateView runs to get only the static text.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.st.rewardsdk.R;

public class CoinDoubleDialog extends CoinDialog {

  private LottieAnimationView mAnimView;
  private boolean mNeedAnim = true;
  public CoinDoubleDialog(@NonNull Context context) {
    super(context, R.layout.dialog_double_get_coin);
  }

  public CoinDoubleDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public CoinDoubleDialog(@NonNull Context context, int themeResId, int layoutRes) {
    super(context, themeResId, layoutRes);
  }

  public void ignoreAnim(){
    mNeedAnim = false;
  }

  @Override
  protected void updateView() {
    super.updateView();
    mAnimView = (LottieAnimationView) mRootView.findViewById(R.id.img_anim_logo);

    if (mNeedAnim) {
      ValueAnimator waveShiftAnim = ValueAnimator.ofFloat(0, 1);
      waveShiftAnim.setDuration(3500L);
      waveShiftAnim.setInterpolator(new LinearInterpolator());
      waveShiftAnim.addUpdateListener(
              valueAnimator -> {
                // Example: with mRewardCoinCount 100 at fraction 0.5 the added amount is 50. The
                // int cast truncates, and at fraction 1 the full reward is added.
                int animCoinCount = (int) ((float) valueAnimator.getAnimatedValue() * mRewardCoinCount);
                StringBuilder sb = new StringBuilder();
                sb.append(getContext().getString(R.string.reward_double_tip))
                        .append(" ")
                        .append(mCoinCount + animCoinCount)
                        .append(" ")
                        .append(getContext().getString(R.string.coupons));
                mTvMoneyMsg.setText(sb);
              });

      // Runs 10 ms later, after the static text below is set. The first animation frames then
      // replace that text.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mAnimView.setVisibility(View.VISIBLE);
          mAnimView.playAnimation();
          waveShiftAnim.start();
        }
      }, 10);

    }


    // Initial text with the base count only. When the animation runs, the update listener
    // overwrites it.
    StringBuilder sb = new StringBuilder();
    sb.append(getContext().getString(R.string.reward_double_tip))
            .append(" ")
            .append(mCoinCount)
            .append(" ")
            .append(getContext().getString(R.string.coupons));
    mTvMoneyMsg.setText(sb);
  }


}

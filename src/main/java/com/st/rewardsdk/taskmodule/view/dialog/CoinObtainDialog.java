/*
 * Basic coin dialog: updateView shows the caller's mMoneyMsgStr, or else a message built from
 * mCoinCount, and starts a scale animation on the double button, which calls onRewardClick.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

public class CoinObtainDialog extends CoinDialog {
  private View mDoubleView;

  public CoinObtainDialog(@NonNull Context context) {
    super(context, R.layout.dialog_get_coin);
  }

  public CoinObtainDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public CoinObtainDialog(@NonNull Context context, int themeResId, int layoutResId) {
    super(context, themeResId, layoutResId);
  }

  @Override
  protected void updateView() {
    super.updateView();
    // TextUtils.isEmpty treats both null and "" as "no custom message", and the built text is used
    // in either case.
    if (TextUtils.isEmpty(mMoneyMsgStr)) {
      mTvMoneyMsg.setText(
          new SpanUtils()
              .append(getContext().getString(R.string.reward_double_tip))
              .append(" " + mCoinCount + " ")
              .append(getContext().getString(R.string.coupons))
              .create());
    } else {
      mTvMoneyMsg.setText(mMoneyMsgStr);
    }

    // Looked up through the dialog, so the content view must already be set when updateView runs.
    mDoubleView = findViewById(R.id.double_parent);
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_buttom);
    mDoubleView.startAnimation(animation);
    mDoubleView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onRewardClick();
          }
        });
  }
}

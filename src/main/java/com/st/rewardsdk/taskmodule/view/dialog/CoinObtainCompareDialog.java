/*
 * Coin dialog that compares the base reward with a larger total. updateView shows both amounts, a
 * multiplier badge when mIsThree is set, and a message built with SpanUtils, and makes the pulsing
 * double button call onRewardClick. It relies on the counts and views that CoinDialog supplies.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

public class CoinObtainCompareDialog extends CoinDialog {

  private TextView mTvCoinLittle;
  private TextView mTvCoinMore;
  private TextView mTvThree;
  private TextView mTvDouble;
  private View mDoubleView;

  public CoinObtainCompareDialog(@NonNull Context context) {
    super(context, R.layout.dialog_get_compare_coin);
  }

  public CoinObtainCompareDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public CoinObtainCompareDialog(@NonNull Context context, int themeResId, int layoutResId) {
    super(context, themeResId, layoutResId);
  }

  @Override
  protected void updateView() {
    super.updateView();
    mTvCoinLittle = (TextView) mRootView.findViewById(R.id.tv_coin_little);
    mTvCoinMore = (TextView) mRootView.findViewById(R.id.tv_coin_more);
    mTvThree = (TextView) mRootView.findViewById(R.id.tv_three);
    mTvDouble = (TextView) mRootView.findViewById(R.id.tv_double);

    // Ratio of the total to the base. Double division gives Infinity or NaN when mCoinCount is 0
    // instead of throwing.
    double compare = 1.0 * mTotalCoinCount / (1.0 * mCoinCount);

    // Whole ratios print without decimals: 300/100 gives 3.0, 30 % 10 is 0, so the text is "X3".
    // 250/100 gives 2.5, 25 % 10 is 5, so the text is "X2.5".
    String compareStr = "X" + (compare * 10 % 10 == 0 ? (int) compare : String.valueOf(compare));

    mTvThree.setText(compareStr);

    // The ratio text is always set, but it is visible only when mIsThree is true.
    mTvThree.setVisibility(mIsThree ? View.VISIBLE : View.GONE);

    mTvCoinLittle.setText("+" + mCoinCount + " " + getContext().getString(R.string.coupons));
    mTvCoinMore.setText("+" + mTotalCoinCount + " " + getContext().getString(R.string.coupons));

    mTvMoneyMsg.setText(
        new SpanUtils()
            .append(getContext().getString(R.string.reward_double_tip_1))
            .append(" " + mCoinCount + " ")
            .append(getContext().getString(R.string.reward_double_tip_2))
            .append(" " + mTotalCoinCount + " ")
            .setForegroundColor(
                getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg3))
            .append(getContext().getString(R.string.reward_double_tip_3))
            .create());

    mDoubleView = findViewById(R.id.double_parent);
    // The scale animation is loaded again on each updateView call and starts at once on the double
    // button.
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

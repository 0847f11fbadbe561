/*
 * Shows one extra reward box with its turn count and coin amount and a claim button. onCreate
 * inflates the layout and init binds the views. init fills the texts from the ExtraReward once, so
 * setExtraReward must come before the dialog is first created. Claiming asks the listener and
 * closes only on success, while the close icon always dismisses. show stretches the window to full
 * screen.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

/**
 * 转盘额外2档提现宝箱-点击领取
 */
public class TurntableExtraBoxDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read only in init; if null the title and coin texts keep their layout defaults.
     */
    private ExtraReward mExtraReward;
    private OnClickRewardBoxListener mBoxListener;

    public TurntableExtraBoxDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public TurntableExtraBoxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private ImageView mImgClose;
    private TextView mTvTurnCount;
    private TextView mTvCoin;
    private ImageView mBtnGetReward;

    private void init() {
        mImgClose = findViewById(R.id.extra_box_close);
        mTvTurnCount = findViewById(R.id.extra_box_title);
        mTvCoin = findViewById(R.id.extra_box_coin);
        mBtnGetReward = findViewById(R.id.extra_box_submit);
        mImgClose.setOnClickListener(this);
        mBtnGetReward.setOnClickListener(this);
        if (mExtraReward != null) {
            // The format string receives getRewardCount() as its single argument.
            mTvTurnCount.setText(String.format(getContext().getResources().getString(R.string.turntable_extra_reward_title), mExtraReward.getRewardCount()));
            SpanUtils spanUtils = new SpanUtils();
            // Builds the coin text as "+", the coin amount, then the money suffix, with
            // setFontSize(20) chained after the suffix.
            CharSequence sequence = spanUtils.append("+")
                    .append(String.valueOf(mExtraReward.getRewardCoin())).append(getContext().getResources().getString(R.string.sign_money)).setFontSize(20).create();
            mTvCoin.setText(sequence);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mImgClose) {
            dismiss();
        } else if (view == mBtnGetReward) {
            if (mBoxListener != null) {
                // If there is no listener, tapping the claim button does nothing; a false result
                // also leaves the dialog open.
                boolean isSuccess = mBoxListener.clickRewardBox();
                if (isSuccess) {
                    dismiss();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_extra_box);
        init();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show, once the dialog has been created, making it
        // fill the screen with zero decor padding.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    public void setExtraReward(ExtraReward extraReward) {
        this.mExtraReward = extraReward;
    }

    public void setOnClickRewardBoxListener(OnClickRewardBoxListener listener) {
        mBoxListener = listener;
    }

    /**
     * Return true when the claim succeeded, which lets the dialog close itself.
     */
    public interface OnClickRewardBoxListener {
        boolean clickRewardBox();
    }
}

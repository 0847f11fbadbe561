/*
 * Shows one day of the sign-in row and forwards taps on it. refresh stores the SignBean, picks one
 * of four looks from its state, and then applies position rules for the first and seventh slots.
 * The click handler passes the stored bean to the listener set with setSignClickListener. The top
 * tip bobs on an endless animator that is started only for a day that can be doubled and is not
 * yet collected, and it is cancelled on detach.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.bean.SignBean;

/**
 * 签到页每一项
 */
public class SignItemView extends ConstraintLayout implements View.OnClickListener {
    /**
     * 顶部文字
     */
    private TextView mTvTopMsg;
    /**
     * 签到文字
     */
    private TextView mTvBottomMsg;
    /**
     * 文字
     */
    private TextView mTvMoney;
    /**
     * 中间状态
     */
    private ImageView mImgSign;
    /**
     * 左侧线条
     */
    private View mLeftLine;
    /**
     * 右侧线条
     */
    private View mRightLine;

    //数据源
    private SignBean mSignBean;
    private Context mContext;
    /**
     * 倍数（动画）
     */
    private ObjectAnimator mTranslationY;

    /**
     * Receives the stored bean on each tap; while it is null, taps do nothing.
     */
    private OnClickSignItem mOnClickListener;

    /**
     * The bean passed in is null if refresh has not yet received a non-null bean.
     */
    public interface OnClickSignItem {
        void clickSignItemView(SignBean signBean);
    }

    public SignItemView(Context context) {
        this(context, null);
    }

    public SignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before init so that the findViewById calls there find the child
        // views.
        LayoutInflater.from(context).inflate(R.layout.view_sign_item, this, true);
        setFocusable(true);
        setClickable(true);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        mTvTopMsg = (TextView) findViewById(R.id.tv_top_msg);
        mTvBottomMsg = (TextView) findViewById(R.id.tv_bottom_msg);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mImgSign = (ImageView) findViewById(R.id.img_sign);
        mLeftLine = findViewById(R.id.line_left);
        mRightLine = findViewById(R.id.line_right);
        setOnClickListener(this);
        initAnimate();
    }

    private void initAnimate() {
        // Moves the top text from -15 px through 0 to 15 px over 350 ms; REVERSE with INFINITE
        // repeat makes it swing back and forth until cancelled.
        mTranslationY = ObjectAnimator.ofFloat(mTvTopMsg, "translationY", -15, 0, 15);
        mTranslationY.setDuration(350);
        mTranslationY.setInterpolator(new AccelerateInterpolator());
        mTranslationY.setRepeatMode(ObjectAnimator.REVERSE);
        mTranslationY.setRepeatCount(ObjectAnimator.INFINITE);
    }

    public SignBean getSignBean() {
        return mSignBean;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void refresh(SignBean signBean) {
        // A null bean is ignored, and the previous bean and views stay as they were.
        if (signBean == null) {
            return;
        }
        mSignBean = signBean;
        // State -1 and state 0 both show the day and the normal coin but with different label
        // colours, 1 shows collected or can-double, 2 shows missed, and any other value leaves the
        // views unchanged.
        switch (mSignBean.getState()) {
            case -1:
                //空白
                optionReady();
                break;
            case 0:
                optionDoing();
                //可签到
                break;
            case 1:
                //翻倍
                optionOver();
                break;
            case 2:
                //漏签
                optionLack();
                break;
        }
        // Position 0 drops the left connector; position 6 drops the right connector and replaces
        // the coin with the box icon and box text with no amount, overriding the state look.
        if (signBean.getPosition() == 0) {
            mLeftLine.setVisibility(GONE);
        } else if (signBean.getPosition() == 6) {
            mRightLine.setVisibility(GONE);
            mImgSign.setImageResource(R.drawable.ico_box);
            mTvTopMsg.setText(getResources().getString(R.string.sign_box));
            mTvMoney.setVisibility(GONE);
        }
    }

    private void optionLack() {
        mTvTopMsg.setVisibility(GONE);
        mTvBottomMsg.setText(R.string.sign_lack);
        mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_over));
        mImgSign.setImageResource(R.drawable.ico_coin_done);
        mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
        mTvMoney.setTextColor(getContext().getResources().getColor(R.color.sign_bg_over));
    }

    private void optionOver() {
        // Only a day that can be doubled and is not yet rewarded shows the moving tip; every other
        // case of state 1 gets the collected look.
        if (mSignBean.isDouble()) {
            if (mSignBean.isReward()) {
                //已领取
                mTvTopMsg.setVisibility(GONE);
                mImgSign.setImageResource(R.drawable.ico_coin_done);
                mTvBottomMsg.setText(R.string.sign_over);
                mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_over));
                mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
                mTvMoney.setTextColor(getContext().getResources().getColor(R.color.sign_bg_over));
            } else {
                //翻倍
                mTvTopMsg.setVisibility(VISIBLE);
                mTranslationY.start();
                mImgSign.setImageResource(R.drawable.ico_coin_double);
                mTvBottomMsg.setText(R.string.sign_double);
                mTvMoney.setText("");
                // The tip is the sign_double_tip format filled with getRewardNum, while the amount
                // line is left empty.
                mTvTopMsg.setText(String.format(mContext.getString(R.string.sign_double_tip), mSignBean.getRewardNum()));
                mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_double));
            }
        } else {
            //已领取
            mTvTopMsg.setVisibility(GONE);
            mImgSign.setImageResource(R.drawable.ico_coin_done);
            mTvBottomMsg.setText(R.string.sign_over);
            mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_over));
            mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
            mTvMoney.setTextColor(getContext().getResources().getColor(R.color.sign_bg_over));
        }
    }

    private void optionDoing() {
        mTvTopMsg.setVisibility(GONE);
        mTvBottomMsg.setText(mSignBean.getDay());
        mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_over));
        mImgSign.setImageResource(R.drawable.ico_coin_normal);
        mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
        mTvMoney.setTextColor(getContext().getResources().getColor(R.color.sign_text_doing));
    }

    private void optionReady() {
        mTvTopMsg.setVisibility(GONE);
        mTvBottomMsg.setText(mSignBean.getDay());
        mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_double));
        mImgSign.setImageResource(R.drawable.ico_coin_normal);
        mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
        mTvMoney.setTextColor(getContext().getResources().getColor(R.color.sign_text_doing));
    }

    @Override
    public void onClick(View v) {
        // Forwards the stored bean rather than v, so the listener knows which day was tapped.
        if (mOnClickListener != null) {
            mOnClickListener.clickSignItemView(getSignBean());
        }
    }

    public void setSignClickListener(OnClickSignItem signClickListener) {
        mOnClickListener = signClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator on detach; it runs only if optionOver started it.
        if (mTranslationY != null && mTranslationY.isRunning()) {
            mTranslationY.cancel();
        }
    }
}

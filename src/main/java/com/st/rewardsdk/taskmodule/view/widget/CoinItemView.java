/*
 * A clickable coin cell inflated from view_coin_item. setTvCoinCount shows a CoinBean's count, or
 * "?" when the bean is hidden. A click is reported to the OnCoinClickListener only when the view's
 * tag holds a CoinBean. setTvCoinCount does not set the tag, so callers must store the bean with
 * setTag for clicks to reach the listener.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.bean.CoinBean;

public class CoinItemView extends RelativeLayout implements View.OnClickListener {

    private ImageView mBgCoin;
    private TextView mTvCoinCount;
    private OnCoinClickListener mCoinClickListener;

    public CoinItemView(Context context) {
        this(context, null);
    }

    public CoinItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CoinItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        init(context);

    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_coin_item, this, true);
        mBgCoin = findViewById(R.id.bg_coin);
        mTvCoinCount = findViewById(R.id.tv_coin_count);
        // The whole cell acts as the click target, and onClick below receives these clicks.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mCoinClickListener != null && getTag() != null && getTag() instanceof CoinBean) {
            // The listener receives the clicked view together with the CoinBean read from the tag.
            mCoinClickListener.clickCoin(v, (CoinBean) getTag());
        }
    }

    public void setOnCoinClickListener(OnCoinClickListener mCoinClickListener) {
        this.mCoinClickListener = mCoinClickListener;
    }


    /**
     * A null bean or a missing count view leaves the current text unchanged.
     */
    public void setTvCoinCount(CoinBean coinBean) {
        if (mTvCoinCount != null && coinBean != null) {
            mTvCoinCount.setText(coinBean.isHide() ? "?" : String.valueOf(coinBean.getCount()));
        }
    }

    public interface OnCoinClickListener {
        void clickCoin(View v, CoinBean coinBean);
    }
}

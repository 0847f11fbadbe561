/*
 * Floating panel showing the total coin count and the current turn reward in two text views. Both
 * values are read from the turntable manager once, after inflation. They are then kept current by
 * listener callbacks, which are registered while the view is attached to a window and removed on
 * detach.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;

public class CoinFloatView extends LinearLayout implements ITurntableDataUpdateListenter {

    private TextView mRewardCoinTv;
    private  TextView mAllCoinTv;


    public CoinFloatView(Context context) {
        this(context, null);

    }


    public CoinFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Turn-count changes do not affect this panel.
     */
    @Override
    public void onTruntableFinishTurnsChange() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try{
            // A failure reaching the manager is only logged, and the view then gets no updates.
            JiController.getsInstance().getTurntableManager().registerTurnDataChangeListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCoinChange(long coin) {
          // mAllCoinTv is assigned only in onFinishInflate, so this view must be inflated from a
          // layout that holds both text view ids.
          mAllCoinTv.setText(String.valueOf(coin));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            JiController.getsInstance().getTurntableManager().unRegisterTaskDataChangeListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRewardCoinTv=(TextView)findViewById(R.id.tv_coin_float_turnreward);
        mAllCoinTv=(TextView)findViewById(R.id.tv_coin_float_allcoin);

        try{
            mAllCoinTv.setText(String.valueOf(JiController.getsInstance().getTurntableManager().getAllCoins()));
            mRewardCoinTv.setText(String.valueOf(JiController.getsInstance().getTurntableManager().getRewardCoin()));
        }catch (Exception e){
            e.printStackTrace();
            // If the manager cannot be read, both counts show zero rather than the layout's
            // default text.
            mAllCoinTv.setText("0");
            mRewardCoinTv.setText("0");
        }



    }

    @Override
    public void onRewardCoinChange(long rewardCoin) {
        mRewardCoinTv.setText(String.valueOf(rewardCoin));
    }
}

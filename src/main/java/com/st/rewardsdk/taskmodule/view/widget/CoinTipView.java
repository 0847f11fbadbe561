/*
 * Shows a looping Lottie coin hint that switches between two animation files: data_s.json when
 * there is something to collect and data_n.json otherwise. It listens to task-data changes from
 * JiController and reward changes from LuckCoinManager only while attached to a window. hasReward
 * records that a new task reward arrived, so an empty coin supplement does not switch back to the
 * idle animation. The starting animation is chosen at construction from the controllers' current
 * state.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.CoinBean;
import com.st.rewardsdk.taskmodule.common.controller.LuckCoinManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.ILuckObserver;

import java.util.ArrayList;

public class CoinTipView extends FrameLayout implements ITaskData, ILuckObserver {

    private LottieAnimationView mLottieCoinTip;
    /**
     * Set true by onTaskNewReward and cleared by onAllRewardCollected; supplementCoin checks it
     * only when no coins are supplied.
     */
    private boolean hasReward;

    public CoinTipView(@NonNull Context context) {
        this(context, null);
    }

    public CoinTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_coin_tip, this, true);
        mLottieCoinTip = findViewById(R.id.lottie_coin_anim);
        // The folder where Lottie looks up the images that the JSON animations reference.
        mLottieCoinTip.setImageAssetsFolder("ll/gr/images/");
        // The repeat count is set once here; both play methods below only swap the file and
        // restart playback.
        mLottieCoinTip.setRepeatCount(LottieDrawable.INFINITE);
        // The active animation is used when either an uncollected task or a luck coin exists.
        if (!JiController.getsInstance().hasUncollectedTask() && !LuckCoinManager.getInstance().hasCoin()) {
            cancelAnimation();
        } else {
            playAnimation();
        }
    }

    /**
     * Despite its name, this does not leave the view still: it stops the current playback, loads
     * data_n.json and starts it.
     */
    public void cancelAnimation() {
        if (mLottieCoinTip == null) return;
        mLottieCoinTip.cancelAnimation();
        mLottieCoinTip.setAnimation("ll/gr/data_n.json");
        mLottieCoinTip.playAnimation();
    }


    @Override
    public void onCoinChange(long coinCount) {
    }


    @Override
    public void onRefreshCoin() {

    }

    @Override
    public void onAllRewardCollected() {
        // Clears hasReward first, so from then on only the luck coins decide which animation
        // plays.
        hasReward = false;
        if (!LuckCoinManager.getInstance().hasCoin()) {
            cancelAnimation();
        } else {
            playAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistration in onDetachedFromWindow, so the view
        // gets updates only while on screen.
        JiController.getsInstance().registerTaskDataChangeListener(this);
        LuckCoinManager.getInstance().registerRewardObservers(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JiController.getsInstance().unRegisterTaskDataChangeListener(this);
        LuckCoinManager.getInstance().unRegisterRewardObservers(this);
        // Detaching switches to the idle animation rather than stopping playback.
        cancelAnimation();
    }


    @Override
    public void onTaskNewReward() {
        hasReward = true;
        playAnimation();
    }

    public void playAnimation() {
        if (mLottieCoinTip == null) return;
        mLottieCoinTip.cancelAnimation();
        mLottieCoinTip.setAnimation("ll/gr/data_s.json");
        mLottieCoinTip.playAnimation();
    }

    /**
     * A non-empty list plays the active animation. A null or empty list plays it only while
     * hasReward is true and otherwise switches to idle. Example: an empty list after
     * onTaskNewReward keeps data_s playing.
     */
    @Override
    public void supplementCoin(ArrayList<CoinBean> list) {
        if (list != null && list.size() > 0) {
            playAnimation();
        } else if (!hasReward) {
            cancelAnimation();
        } else {
            playAnimation();
        }
    }
}

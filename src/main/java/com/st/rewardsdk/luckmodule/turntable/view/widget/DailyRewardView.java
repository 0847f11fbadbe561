/*
 * Shows a looping Lottie animation for the daily reward, 48×70 dp, added in code. The animation
 * set depends on the day's maximum coin reward. It plays while the passed-turn count is below the
 * daily count and rests on frame 0 once that count is reached. It refreshes on attach, on coin
 * changes and when finished turns change, and it listens to the turntable manager only while
 * attached.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

public class DailyRewardView extends ConstraintLayout implements ITurntableDataUpdateListenter {

    private LottieAnimationView mImage;
    private ITurntableManager mManager;

    public DailyRewardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DailyRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DailyRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        int width = DeviceUtils.dp2px(context, 48);
        int height = DeviceUtils.dp2px(context, 70);

        // Fetched once; every use checks for null, and with no manager the view falls back to its
        // defaults.
        mManager = JiController.getsInstance().getTurntableManager();

        mImage=new LottieAnimationView(context);
        ConstraintLayout.LayoutParams params=new LayoutParams(width,height);
        addView(mImage,params);
        refreshProgress();
    }

    private void refreshProgress(){
        // Defaults used without a manager are 0 of 20 and style one, so the animation plays.
        int current = 0;
        int max = 20;
        // 每日最高奖励为400时使用第一套动画
        boolean useStyleOne = true;
        if(mManager != null){
            current = mManager.getALLPassTurnNum();
            DailyReward dailyReward= mManager.getDailyRewardData();
            max = dailyReward.getDailyCount();
            // Any daily maximum other than 400 selects the second animation set.
            useStyleOne = dailyReward.getDailyMaxCoin() == 400;
        }
        if(useStyleOne){
            mImage.setAnimation("ll/daily/one/data.json");
            mImage.setImageAssetsFolder("ll/daily/one/images/");
            mImage.setRepeatCount(LottieDrawable.INFINITE);
        }else {
            mImage.setAnimation("ll/daily/two/data.json");
            mImage.setImageAssetsFolder("ll/daily/two/images/");
            mImage.setRepeatCount(LottieDrawable.INFINITE);
        }

        // For example, 20 passed turns with a daily count of 20 stops the loop and shows the first
        // frame, while 19 keeps it playing.
        if(current < max){
            mImage.playAnimation();
        }else {
            if(mImage.isAnimating()) {
                mImage.cancelAnimation();
            }
            mImage.setFrame(0);
        }

    }




    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mManager != null){
            mManager.registerTurnDataChangeListener(this);
        }
        // Refreshes on attach to pick up changes made while detached, when no listener was
        // registered.
        refreshProgress();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mManager != null){
            mManager.unRegisterTaskDataChangeListener(this);
        }
    }

    @Override
    public void onCoinChange(long coin) {
        if (mManager != null) {
            refreshProgress();
        }
    }


    @Override
    public void onRewardCoinChange(long rewardCoin) {
    }


    @Override
    public void onTruntableFinishTurnsChange() {
        if (mManager != null) {
            refreshProgress();
        }
    }

}

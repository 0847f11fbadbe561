/*
 * Shows a 48dp icon that loops a Lottie animation while any extra reward is claimable and shows a
 * static image otherwise. While attached it listens to the turntable manager, and each turn-count
 * or reward-coin callback rechecks the manager's extra reward list through refreshRewardProgress.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.List;

public class ExtraRewardView extends ConstraintLayout implements ITurntableDataUpdateListenter {
    private LottieAnimationView mAnimationView;
    private ITurntableManager mTurntableManager;

    public ExtraRewardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExtraRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtraRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAnimationView = new LottieAnimationView(context);
        mAnimationView.setImageResource(R.drawable.img_turntable_erwai);
        int size = DeviceUtils.dp2px(context, 48);
        LayoutParams lp = new LayoutParams(size, DeviceUtils.dp2px(context, 48));
        addView(mAnimationView, lp);
        // When the manager is null, attaching skips both the listener registration and the first
        // refresh.
        mTurntableManager = JiController.getsInstance().getTurntableManager();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurntableManager != null) {
            mTurntableManager.registerTurnDataChangeListener(this);
            refreshRewardProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTurntableManager != null) {
            mTurntableManager.unRegisterTaskDataChangeListener(this);
        }
    }

    /**
     * Coin changes do not affect this icon.
     */
    @Override
    public void onCoinChange(long coinCount) {

    }

    @Override
    public void onRewardCoinChange(long coin) {
        refreshRewardProgress();
    }

    @Override
    public void onTruntableFinishTurnsChange() {
        refreshRewardProgress();
    }

    /**
     * Only isCanGetReward is checked, so a claimable entry counts whatever isHadReward says. A
     * running animation is left alone so that repeated callbacks do not restart it. Otherwise the
     * json and image folder are set and looped, or the animation is stopped and the static image
     * comes back.
     */
    public void refreshRewardProgress() {
        List<ExtraReward> exrs = mTurntableManager.getExtraRewardDatas();
        boolean hasReward = false;
        for (int i = 0; i < exrs.size(); i++) {
            ExtraReward exr = exrs.get(i);
            if (exr.isCanGetReward()) {
                hasReward = true;
                break;
            }
        }
        if (hasReward) {
            if (mAnimationView.isAnimating()) {
                return;
            }
            mAnimationView.setAnimation("ll/extra/data.json");
            mAnimationView.setImageAssetsFolder("ll/extra/images/");
            mAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            mAnimationView.playAnimation();
        } else {
            if (mAnimationView.isAnimating()) {
                mAnimationView.cancelAnimation();
            }
            mAnimationView.setImageResource(R.drawable.img_turntable_erwai);
        }

    }

}

/*
 * Scratch-card ad listener base that only supplies the statistics event keys for click, show,
 * close and reward. The page view type and ad tag are passed straight through to the shared
 * lucky-module listener.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ad;

import androidx.annotation.NonNull;

import com.st.rewardsdk.luckmodule.base.ad.BaseLuckyADListenter;
import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

/**
 * 刮刮卡 - 广告处理基类
 */
public abstract class BaseScratchCardAdListenter extends BaseLuckyADListenter {
    protected static final String TAG = "LuckyController_ScratchCardManagerADListenter";

    public BaseScratchCardAdListenter(int mEComPageViewType, @NonNull StaticsAD adTag) {
        super(mEComPageViewType, adTag);
    }

    /**
     * Subclasses may override any of these keys; the banner variant returns null for close and
     * reward.
     */
    @Override
    protected String getAdClickKey() {
        return "scratch_c_ad_jump";
    }

    @Override
    protected String getAdShowKey() {
        return "scratch_c_ad_show";
    }

    @Override
    protected String getAdDestroyKey() {
        return "scratch_c_ad_close";
    }

    @Override
    protected String getAdRewardedKey() {
        return "scratch_c_ad_reward";
    }
}

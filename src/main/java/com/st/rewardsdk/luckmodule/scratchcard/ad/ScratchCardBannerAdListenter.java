/*
 * Banner form of the scratch-card ad listener, reusing the inherited click and show keys.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ad;

import androidx.annotation.NonNull;

import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

/**
 * 刮刮卡 - 广告处理 - BANNER 实现
 */
public class ScratchCardBannerAdListenter extends BaseScratchCardAdListenter {

    public ScratchCardBannerAdListenter(int mEComPageViewType, @NonNull StaticsAD adTag) {
        super(mEComPageViewType, adTag);
    }

    /**
     * A banner has no close or reward event of its own, so both keys are null.
     */
    @Override
    protected String getAdDestroyKey() {
        return null;
    }

    @Override
    protected String getAdRewardedKey() {
        return null;
    }
}

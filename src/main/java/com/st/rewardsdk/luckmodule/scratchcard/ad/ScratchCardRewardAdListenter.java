/*
 * Relays rewarded-video results to a scratch-card callback that is held only weakly. A reward with
 * enabled flags becomes onRewarded and a disabled one becomes onFailed, both given the current ad
 * tag. When the ad closes, the callback is told first, then the tag and callback are cleared so a
 * finished ad cannot reach a stale screen.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ad;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

import java.lang.ref.WeakReference;

import unnamed.RewardFlags;

/**
 * 刮刮卡 - 广告处理 - 激励视频实现
 */
public class ScratchCardRewardAdListenter extends BaseScratchCardAdListenter {

    public ScratchCardRewardAdListenter(int mEComPageViewType, StaticsAD adTag, IScratchCardRewardAdListener adCallback) {
        super(mEComPageViewType, adTag);
        this.mAdCallback = new WeakReference<>(adCallback);
    }

    @Override
    public void onAdClosed(AdController adController) {
        super.onAdClosed(adController);
        try {
            // If the callback was collected, get() returns null and the resulting exception is
            // caught; a missing tag is sent as an empty string.
            if (mAdCallback != null) mAdCallback.get().onAdDestroy(this.ADTag == null ? "" : this.ADTag.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared only after the callback has run, so it still receives the tag of the closing ad.
        updateADTag(null);
        updateRewardAdListener(null);
    }

    public WeakReference<IScratchCardRewardAdListener> mAdCallback;

    @Override
    public void onRewarded(AdController ad, RewardFlags args) {
        super.onRewarded(ad, args);
        try {
            if (mAdCallback == null)
                return;

            if (mAdCallback.get() == null)
                return;

            // Disabled flags mean no reward: the callback gets onFailed with a fixed user-facing
            // message instead of onRewarded.
            if (!args.isEnabled()) {
                mAdCallback.get().onFailed(ADTag != null ? ADTag.tag : "", "视频播放中断或者超时，无法获得奖励");
            } else {
                mAdCallback.get().onRewarded(ADTag != null ? ADTag.tag : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置激励广告监听
     */
    public void updateRewardAdListener(IScratchCardRewardAdListener adCallback) {
        LogUtils.debug(TAG, "重置激励激励视频监听");
        // Always wraps the argument, so passing null leaves a reference that yields null and makes
        // later callbacks do nothing.
        mAdCallback = new WeakReference<>(adCallback);
    }
}

/*
 * Forwards rewarded-video outcomes to an ITurntableRewardAdListener held by a weak reference,
 * after the base class handles each event. onRewarded reports success or failure according to
 * RewardFlags.isEnabled. onAdClosed reports the destroy, then clears the ad tag and the callback.
 * A fresh callback must therefore be set through updateRewardAdListener before the next ad. Each
 * callback receives ADTag's tag, or "" when ADTag is null.
 */
package com.st.rewardsdk.luckmodule.turntable.ad;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

import java.lang.ref.WeakReference;

import unnamed.RewardFlags;

public class TurntableRewardAdListenter extends BaseTurntableAdListenter {
    public static final String TAG = "LuckyController_TurntableManager";
    /**
     * Weakly held, so get() returns null once the listener has been collected.
     */
    public WeakReference<ITurntableRewardAdListener> mAdCallback;

    public TurntableRewardAdListenter(int tag, StaticsAD s, ITurntableRewardAdListener adCallback) {
        super(tag, s);
        this.mAdCallback = new WeakReference<>(adCallback);
    }

    @Override
    public void onAdClosed(AdController adController) {
        super.onAdClosed(adController);
        // If the referent is gone, the exception from calling through a null get() is caught and
        // printed, so the tag and listener reset below still runs.
        try {
            if (mAdCallback != null) {
                mAdCallback.get().onAdDestroy(ADTag != null ? ADTag.tag : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset only after the callback, so the callback still received the current tag.
        updateADTag(null);
        updateRewardAdListener(null);
    }

    @Override
    public void onRewarded(AdController adController, RewardFlags rewardFlags) {
        super.onRewarded(adController, rewardFlags);
        try {
            if (mAdCallback == null) {
                return;
            }
            if (mAdCallback.get() != null) {
                // A disabled flag means no reward is granted. The listener gets onFailed with a
                // message saying the video was interrupted or timed out.
                if (!rewardFlags.isEnabled()) {
                    mAdCallback.get().onFailed(ADTag != null ? ADTag.tag : "", "视频播放中断或者超时，无法获得奖励");
                } else {
                    mAdCallback.get().onRewarded(ADTag != null ? ADTag.tag : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateRewardAdListener(ITurntableRewardAdListener adCallback) {
        LogUtils.debug(TAG, "重置激励激励视频监听");
        // Even a null callback is wrapped, so mAdCallback stays non-null and callers must rely on
        // get() returning null.
        this.mAdCallback = new WeakReference<>(adCallback);
    }
}

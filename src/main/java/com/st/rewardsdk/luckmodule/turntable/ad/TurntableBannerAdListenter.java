/*
 * Banner variant of the turntable listener. It keeps the parent's show and click keys but returns
 * null for the reward and destroy keys.
 */
package com.st.rewardsdk.luckmodule.turntable.ad;

import androidx.annotation.NonNull;

import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

public class TurntableBannerAdListenter extends BaseTurntableAdListenter {
    public TurntableBannerAdListenter(int tag, @NonNull StaticsAD s) {
        super(tag,s);
    }

    @Override
    protected String getAdRewardedKey() {
        return null;
    }

    @Override
    protected String getAdDestroyKey() {
        return null;
    }
}

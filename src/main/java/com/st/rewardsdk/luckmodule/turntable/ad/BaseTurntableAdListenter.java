/*
 * Maps the show, click, reward and close hooks of BaseLuckyADListenter to fixed turntable key
 * strings. The tag and StaticsAD are passed to the base unchanged. Subclasses override single keys
 * to change them.
 */
package com.st.rewardsdk.luckmodule.turntable.ad;

import androidx.annotation.NonNull;

import com.st.rewardsdk.luckmodule.base.ad.BaseLuckyADListenter;
import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

public abstract class BaseTurntableAdListenter extends BaseLuckyADListenter {
    public BaseTurntableAdListenter(int tag, @NonNull StaticsAD s) {
        super(tag,s);
    }

    @Override
    protected String getAdShowKey() {
        return "turntable_c_ad_show";
    }

    @Override
    protected String getAdClickKey() {
        return "turntable_c_ad_jump";
    }

    @Override
    protected String getAdRewardedKey() {
        return "turntable_c_ad_reward";
    }

    @Override
    protected String getAdDestroyKey() {
        return "turntable_c_ad_close";
    }

}

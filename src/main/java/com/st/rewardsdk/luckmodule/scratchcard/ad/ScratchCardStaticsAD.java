/*
 * Scratch-card flavour of the ad statistics tag, adding only a set of string codes for ad slots.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ad;

import androidx.annotation.Nullable;

import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScratchCardStaticsAD extends StaticsAD {

    public ScratchCardStaticsAD(@Nullable String source, @Nullable String sourceID) {
        super(source, sourceID);
    }

    public ScratchCardStaticsAD(@Nullable String source, @Nullable String sourceID, @Nullable String code) {
        super(source, sourceID, code);
    }

    /**
     * SOURCE retention means the annotation is kept only in source code; the codes "1" to "6" are
     * plain string constants split into reward and native slots.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADType {
        String REWARD_1 = "1";
        String REWARD_2 = "2";
        String NATIVE_1 = "3";
        String NATIVE_2 = "4";
        String NATIVE_3 = "5";
        String NATIVE_4 = "6";
    }
}

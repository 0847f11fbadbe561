/*
 * Statistics descriptor for turntable ads that passes two or three nullable tags straight to
 * StaticsAD. It also groups two sets of string codes as annotation constants.
 */
package com.st.rewardsdk.luckmodule.turntable.ad;

import androidx.annotation.Nullable;

import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TurntableStaticsAD extends StaticsAD {
    public TurntableStaticsAD(@Nullable String tag1, @Nullable String tag2) {
        super(tag1, tag2);
    }

    public TurntableStaticsAD(@Nullable String tag1, @Nullable String tag2, @Nullable String tag3) {
        super(tag1, tag2, tag3);
    }


    /**
     * Kept in source only. The reward codes are 1, 2, 3 and 8, and the native codes are 4 to 7, so
     * no two codes share a value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TurnADebk1 {
        String REWARD_1 = "1";
        String REWARD_2 = "2";
        String REWARD_3 = "3";
        String REWARD_4 = "8";
        String NATIVE_1 = "4";
        String NATIVE_2 = "5";
        String NATIVE_3 = "6";
        String NATIVE_4 = "7";
    }


    /**
     * Has no Retention annotation, so Java's default class-file retention applies, unlike
     * TurnADebk1.
     */
    public @interface TurnADebk2 {
        String KEY_21 = "21";
        String KEY_22 = "22";
        String KEY_31 = "31";
        String KEY_32 = "32";
        String KEY_33 = "33";
        String KEY_41 = "41";
        String KEY_42 = "42";
        String KEY_43 = "43";
        String KEY_44 = "44";
        String KEY_45 = "45";
        String KEY_51 = "51";
        String KEY_52 = "52";
    }

}

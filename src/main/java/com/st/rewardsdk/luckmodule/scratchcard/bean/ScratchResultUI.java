/*
 * Pairs a drawable resource id, boxed so it can be null, with the isRewredIcon flag, forming one
 * entry of the icon list that ScratchCardResult carries.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

import androidx.annotation.DrawableRes;

public class ScratchResultUI {

    @DrawableRes
    private Integer iconRes;
    private boolean isRewredIcon;

    public ScratchResultUI(Integer iconRes,boolean isRewredIcon){
        this.iconRes = iconRes;
        this.isRewredIcon = isRewredIcon;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public boolean isRewredIcon() {
        return isRewredIcon;
    }
}

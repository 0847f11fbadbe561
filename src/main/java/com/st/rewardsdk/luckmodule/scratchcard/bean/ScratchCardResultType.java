/*
 * Kinds of scratch-card result; COIN is the only value declared.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

public enum ScratchCardResultType {
    COIN
}

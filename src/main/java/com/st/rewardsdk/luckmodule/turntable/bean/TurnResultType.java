/*
 * Kinds of turntable result; TurntableActivity handles GIFT_BOX and RANDOM_COINS specially.
 */
package com.st.rewardsdk.luckmodule.turntable.bean;

public enum TurnResultType {
    GIFT_BOX,
    RANDOM_COINS,
    HUAWEI_PIECE,
    IPHONE_PIECE
}

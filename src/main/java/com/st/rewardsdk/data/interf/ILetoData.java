/*
 * Extends IBaseJiData with checks and resets keyed on Leto game ids and the countdown time.
 */
package com.st.rewardsdk.data.interf;

public interface ILetoData extends IBaseJiData {
    boolean isPlayANewLetoGame(String gameID);

    void resetLetoGameCountDownTime();

    void resetPlayedLetoGameIDs();
}

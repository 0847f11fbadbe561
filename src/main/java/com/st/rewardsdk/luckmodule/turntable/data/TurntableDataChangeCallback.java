/*
 * Single-hook callback passed to checkDataNeedToUpdate of the turntable data and storage
 * contracts.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

public interface TurntableDataChangeCallback {
    void UpdateDayToNextDay();
}

/*
 * Two-hook callback passed to checkDataNeedToUpdate of the scratch-card data and storage
 * contracts.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

public interface ScratchCardDataChangeCallback {
    void UpdateDayToNextDay();

    void UpdateHourInOneDay();
}

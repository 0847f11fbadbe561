/*
 * Observer notified with a long coin value and an int count of scratches left.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager;

public interface IScratchCardObserver {
    void notifyCoinChange(long coins);

    void notifyScratchCountChange(int leftScratch);
}

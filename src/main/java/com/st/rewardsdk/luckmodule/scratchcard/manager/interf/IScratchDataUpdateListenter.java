/*
 * Listener for scratch-card data changes, given a long coin value and an int scratch count.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager.interf;

public interface IScratchDataUpdateListenter {
    void onCoinChange(long coin);

    void onScratchCountChange(int count);
}

/*
 * Checks that unregistering a data listener really stops its coin callbacks. The listener is
 * registered, one coin change is made, the listener is removed, and a second change is made. Only
 * the first change should reach it.
 */
package com.st.rewardsdk.luckmodule;

import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.scratchcard.manager.interf.IScratchDataUpdateListenter;

import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScratchListenerTest {

    @Test
    public void anUnregisteredPageHearsNoMoreCoinChanges() {
        Launcher.start();
        JiController ji = JiController.getsInstance();
        // The scratch manager exists only once the time check has passed, so the test waits up to
        // 10 s for both.
        assertTrue(Launcher.settleUntil(() -> ji.isTimeCorrect() && ji.getScratchCardManager() != null, 10000));
        IScratchCardManager scratch = ji.getScratchCardManager();
        List<Long> heard = new ArrayList<>();
        IScratchDataUpdateListenter page = new IScratchDataUpdateListenter() {
            @Override
            public void onCoinChange(long coin) {
                heard.add(coin);
            }

            @Override
            public void onScratchCountChange(int count) {
            }
        };
        scratch.registerDataChangeListener(page);
        ji.addCoin(10);
        // Lets the coin change reach the listener before it is unregistered.
        Launcher.settle(200);
        scratch.unRegisterDataChangeListener(page);
        ji.addCoin(10);
        Launcher.settle(200);
        // Exactly one callback, from the coin change made while the listener was registered.
        assertEquals(1, heard.size());
    }
}

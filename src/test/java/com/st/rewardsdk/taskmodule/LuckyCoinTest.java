/*
 * Taps every lucky coin on the task page until the container is empty. For each coin it checks
 * that a CoinObtainCompareDialog shows the coin's count and that the count is credited. It then
 * taps the reduce-time button, which must cut the refresh timer by at least 590 seconds. Finally
 * it advances the main looper past the remaining time and expects four coins back, both as views
 * and in LuckCoinManager's list.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.CoinBean;
import com.st.rewardsdk.taskmodule.common.controller.LuckCoinManager;
import com.st.rewardsdk.taskmodule.view.dialog.CoinObtainCompareDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import unnamed.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckyCoinTest {

    @Test
    public void coinsTappedThenTheTimeCutThroughAVideoThenRefilledOnTheTimer() {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        Activity page = TaskPageTest.openTaskPage(activity);

        ViewGroup coins = page.findViewById(R.id.coin_container);
        // Reads child 0 each round, so the loop ends only once the page has removed every tapped
        // coin.
        while (coins.getChildCount() > 0) {
            // The CoinBean is read from the view's tag before the tap, while the view is still
            // there.
            CoinBean coin = (CoinBean) coins.getChildAt(0).getTag();
            long before = ji.getGainCoin();
            coins.getChildAt(0).performClick();
            Launcher.settle(2000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CoinObtainCompareDialog);
            // For a coin of 50 the expected text is "+50 金币".
            assertEquals("+" + coin.getCount() + " 金币", TaskPageTest.text(dialog.getWindow(), R.id.tv_coin_little));
            assertEquals(before + coin.getCount(), ji.getGainCoin());
            dialog.dismiss();
        }
        assertTrue(((List<?>) ServiceLocator.get("luck_coin_list")).isEmpty());

        long remain = ji.getRandomCoinRefreshRemainTime();
        View reduce = page.findViewById(R.id.layout_reduce_time);
        assertEquals(View.VISIBLE, reduce.getVisibility());
        reduce.performClick();
        Launcher.settle(2000);
        // Seconds, as used with Duration below: for example, 1800 left before the tap must drop to
        // 1210 or less.
        assertTrue(remain - ji.getRandomCoinRefreshRemainTime() >= 590);

        // Advances the looper's clock by the remaining time plus one second, for example 1211 s
        // for 1210 left, so the refresh timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ji.getRandomCoinRefreshRemainTime() + 1));
        Launcher.settle(1000);
        assertEquals(4, coins.getChildCount());
        assertEquals(4, LuckCoinManager.getInstance().getCoinList().size());
    }
}

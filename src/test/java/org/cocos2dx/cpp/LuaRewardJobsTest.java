/*
 * Calls the game's reward and coin methods by name and checks coins, task counters, dialogs,
 * started pages and messages back to Lua. Several answers change once the controller finishes its
 * AB and time setup or once the entrance is shown. For that reason the tests wait on isTimeCorrect
 * or the AB config first. They also compare coins and counters against values read at the start
 * rather than against absolute numbers.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;
import com.st.rewardsdk.taskmodule.view.activity.CashOutActivity;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.AbTestApi;
import unnamed.RandomCoinRewardDialog;
import unnamed.RewardObtainDialog;
import unnamed.WanFaDialog;

import static java.util.Arrays.asList;
import static org.cocos2dx.cpp.LuaAdJobsTest.sent;
import static com.st.rewardsdk.taskmodule.TaskListTest.task;
import static org.cocos2dx.cpp.LuaMiscJobsTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Coins, rewards, the reward pages and rate-us from the game's Lua. */
@RunWith(RobolectricTestRunner.class)
public class LuaRewardJobsTest {
    /**
     * The controller singleton, read once per test instance and used for balances, tasks and
     * readiness checks.
     */
    final JiController ji = JiController.getsInstance();

    /**
     * Returns the most recent message sent to Lua; it throws if none has been recorded.
     */
    static List<Object> last() {
        return ShadowLuaBridge.calls.get(ShadowLuaBridge.calls.size() - 1);
    }

    // Real money and NTP time answer only after the entrance (showOpenAd) is up.
    @Test
    public void coinStateAndTheEntrance() {
        Launcher.start();
        // Before the entrance is up, real money is off and the time request answers 11 with 0.
        assertEquals(asList(false), Launcher.call("isShowRealMoney"));
        Launcher.call("requestCurrentNtpTime");
        assertTrue(sent(11, 0));
        assertTrue(Launcher.settleUntil(() -> ji.getJiAB() != null && ji.isTimeCorrect(), 10000));

        // Showing the entrance sends 40001 with 0 and opens the red-packet dialog, and real money
        // then answers true.
        Launcher.call("showOpenAd");
        assertTrue(sent(40001, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPkgDialog);
        assertEquals(asList(true), Launcher.call("isShowRealMoney"));
        Launcher.call("requestCurrentNtpTime");
        assertEquals(11, last().get(0));
        // The answer is NTP time in whole seconds (milliseconds divided by 1000) and may differ
        // from the local reading by up to 2.
        assertEquals(Utils.getNtpCurrentTime() / 1000, (int) last().get(1), 2.0);
        Launcher.call("updateSdkState");
        // The answer is 20001 with "0|" followed by the count of the controller's uncollected
        // tasks.
        assertEquals(asList(20001, "0|" + ji.getJiData().getUnCollectedTask().size()), last());
    }

    // Level and weapon rewards, with the new-user red packet on the second gold collect and the
    // rebirth weapon logged as one.
    @Test
    public void levelAndWeaponRewards() {
        Launcher.start();
        assertTrue(Launcher.settleUntil(() -> ji.isTimeCorrect(), 10000));
        long coins = ji.getGainCoin();
        int collected = task("collect_game_coin").getTimesFinished();
        int unlocked = task("unlock_weapon").getTimesFinished();
        int upgraded = task("upgrade_weapon").getTimesFinished();
        int free = task("collect_free_coin").getTimesFinished();
        // Reaching level 10 must add 120 coins and show RewardObtainDialog.
        Launcher.call("arriveNewLevel", 10);
        assertEquals(coins + 120, ji.getGainCoin());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardObtainDialog);
        // Two gold collects add 2 to collect_game_coin, and the second one brings up the
        // red-packet dialog.
        Launcher.call("finishTask", "collectGold");
        Launcher.call("finishTask", "collectGold");
        assertEquals(collected + 2, task("collect_game_coin").getTimesFinished());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPkgDialog);

        Launcher.call("finishTask", "unlockWeapon", 22);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardObtainDialog);
        assertEquals(unlocked + 1, task("unlock_weapon").getTimesFinished());
        Launcher.call("finishTask", "upgradeWeapon");
        Launcher.call("finishTask", "freeGold");
        assertEquals(upgraded + 1, task("upgrade_weapon").getTimesFinished());
        assertEquals(free + 1, task("collect_free_coin").getTimesFinished());
        // The coin block call adds 100 on top of the level's 120, giving coins + 220, and shows
        // RandomCoinRewardDialog.
        Launcher.call("showCoinBlockRewardDialog", 100, 2);
        assertEquals(coins + 220, ji.getGainCoin());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RandomCoinRewardDialog);
        // The rebirth weapon must be logged with 1 as its first key.
        assertEquals(1, event("reward_unlock_rebirth_arms").optInt("eb_key1"));
    }

    @Test
    public void realMoneyPagesOpen() {
        Launcher.start();
        // Each page is opened with a Lua call and then backed out of, so the next check reads a
        // fresh top activity.
        Launcher.call("showRealMoneyRenwuDialog", 1);
        assertTrue(Launcher.top() instanceof TaskPageActivity);
        Launcher.back();
        Launcher.call("showRealMoneyMainMenu");
        assertTrue(Launcher.top() instanceof TaskPageActivity);
        Launcher.back();
        Launcher.call("showRealMoneyCashOutMenu");
        assertTrue(Launcher.top() instanceof CashOutActivity);
        Launcher.back();
        // The wheel is only tried once the time check and the turntable manager's init have both
        // succeeded.
        assertTrue(Launcher.settleUntil(() -> ji.isTimeCorrect() && ji.getTurntableManager().isInitSuccess(), 10000));
        Launcher.call("showRealMoneyZhuanPanDialog");
        // The turntable is checked among started intents, not as the top activity, within three
        // seconds.
        assertTrue(Launcher.settleUntil(() -> Launcher.started.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(TurntableActivity.class.getName())), 3000));

        Launcher.call("clickToShowRealMoneyWanFaDialog");
        WanFaDialog wanFa = (WanFaDialog) ShadowDialog.getLatestDialog();
        // The close button is looked up with the game's R class, not the reward SDK's.
        wanFa.findViewById(com.crazy.knife.fun.game.R.id.btn_close).performClick();
        assertFalse(wanFa.isShowing());
    }

    // With the rate switch on (AB 1697), the confirm opens the store and gives 200 coins.
    @Test
    public void rateUsOpensTheStoreAndRewards() {
        Launcher.start();
        // The rate switch only answers once AB config 1697 has loaded as a FunRateConfig.
        assertTrue(Launcher.settleUntil(() -> AbTestApi.getInstance().getConfig(1697, FunRateConfig.class) != null, 10000));
        assertEquals(asList(true), Launcher.call("isEvaluatedSwitchOn"));
        long coins = ji.getGainCoin();
        // Confirming with 5 must start the store page for the game's package, add 200 coins and
        // show CoinDoubleDialog.
        Launcher.call("clickEvaluateConfirm", 5);
        Intent store = LuaMiscJobsTest.lastStarted();
        assertEquals("market://details?id=com.crazy.knife.fun.game", store.getDataString());
        assertEquals(coins + 200, ji.getGainCoin());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinDoubleDialog);
    }
}

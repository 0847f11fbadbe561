/*
 * Invokes the game's ad calls by name through Launcher.call, as Lua would. Each test checks the
 * messages that ShadowLuaBridge records on the way back to Lua. sent is the lookup for those
 * messages and is also used by the other Lua test classes. The first test ties the LuaCallCenter
 * methods to the activity's dispatch map, so a Lua method must be both declared and registered.
 */
package org.cocos2dx.cpp;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AdManager;

import static com.st.rewardsdk.taskmodule.TaskListTest.task;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start and the ad calls of the game's Lua. */
@RunWith(RobolectricTestRunner.class)
public class LuaAdJobsTest {

    /**
     * A recorded message is a list of values, so a match needs the same values in the same order
     * with equal boxed types; 9002 must be an Integer, not a Long.
     */
    static boolean sent(Object... message) {
        return ShadowLuaBridge.calls.contains(Arrays.asList(message));
    }

    // Every Lua method of LuaCallCenterImpl is registered, and a call's answer comes back.
    @Test
    public void everyLuaMethodDispatches() {
        AppActivity activity = Launcher.start();
        Set<String> lua = new HashSet<>();
        for (Method method : LuaBridge.LuaCallCenter.class.getMethods()) {
            // Only methods that take exactly one LuaCallArgs count as Lua methods; getMethods also
            // returns inherited public methods, but Object's methods have other parameter lists.
            if (asList(method.getParameterTypes()).equals(asList(LuaBridge.LuaCallArgs.class))) {
                lua.add(method.getName());
            }
        }
        // The count is fixed at 47, so adding or removing a Lua method means updating this number.
        assertEquals(47, lua.size());
        // The hook's map must hold exactly the declared names, with none extra and none missing.
        assertEquals(lua, activity.activityHook.methodMap.keySet());
        Launcher.call("isNetworkOK");
        assertTrue(sent(9002, "ok", "", ""));
    }

    @Test
    public void bannerShowsInTheBottomLayoutAndHides() {
        AppActivity activity = Launcher.start();
        Launcher.call("showBanner");
        assertTrue(Launcher.settleUntil(() -> activity.mBottomAdLayout.getChildCount() > 0, 10000));
        Launcher.call("hideBanner");
        assertEquals(View.GONE, activity.mBottomAdLayout.getVisibility());
    }

    @Test
    public void rewardedVideoIsReadyShownAndRewarded() {
        Launcher.start();
        Launcher.call("loadRewardVideo");
        // The test waits until slot 2 holds an ad, so checkVideoReady can answer true.
        assertTrue(Launcher.settleUntil(() -> AdManager.getInstance().findSlot(2).hasAd(), 10000));
        Launcher.call("checkVideoReady");
        assertTrue(sent(2001, "checkVideoReady", true));
        Launcher.call("trackClickVideoButton", "collect_video");
        Launcher.call("showRewardVideo");
        assertTrue(Launcher.settleUntil(() -> sent(2002), 5000));
        assertTrue(sent(2003));
        // One rewarded watch must be counted on the watch_reward_video task.
        assertEquals(1, task("watch_reward_video").getTimesFinished());
    }

    @Test
    public void interstitialShows() {
        Launcher.start();
        Launcher.call("loadIntersAd");
        Launcher.call("showIntersAd");
        assertTrue(Launcher.settleUntil(() -> sent(2005), 10000));
    }

    // The first start shows no splash ad; the next one does, and its close ends the splash.
    @Test
    public void aSecondStartShowsTheSplashAd() {
        Launcher.start();
        // Launcher.call returns the values the call answers with, here a single false on the first
        // start.
        assertEquals(asList(false), Launcher.call("isShowSplashAd"));
        Launcher.call("onLoadingFinish");
        // After onLoadingFinish, the restart must show the splash ad, send 30001 and 30002 to Lua,
        // and clear splashLayout on the ad's close.
        AppActivity activity = Launcher.restart();
        assertTrue(Launcher.settleUntil(() -> sent(30001), 10000));
        assertTrue(sent(30002));
        assertNull(activity.splashLayout);
        assertEquals(asList(true), Launcher.call("isShowSplashAd"));
    }
}

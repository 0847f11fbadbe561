/*
 * Invokes the game's analytics, push, network, privacy and test-mode calls by name and checks
 * their side effects. These are checked through queued or uploaded events, shadowed notifications,
 * started intents and messages recorded for Lua. event looks in both the queue and the uploads, so
 * results do not depend on whether an upload has happened yet. lastStarted is shared with the
 * cash-out and rate-us tests.
 */
package org.cocos2dx.cpp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import unnamed.AppStartEventsTest;

import static java.util.Arrays.asList;
import static org.cocos2dx.cpp.LuaAdJobsTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's events, the offline-gold push, network, privacy and test mode, and calls the game should not send. */
@RunWith(RobolectricTestRunner.class)
public class LuaMiscJobsTest {

    /** The named event, queued or already sent to the analytics collector; null if neither. */
    static JSONObject event(String name) {
        // Rows still queued come first and uploaded events are appended after them; the first
        // event with a matching name is returned.
        List<JSONObject> events = AppStartEventsTest.jsons(AppStartEventsTest.rows());
        events.addAll(AppStartEventsTest.uploaded("/analy/us"));
        for (JSONObject event : events) {
            if (name.equals(event.optString("event"))) {
                return event;
            }
        }
        return null;
    }

    public static Intent lastStarted() {
        // Throws IndexOutOfBoundsException if nothing has been started yet.
        return Launcher.started.get(Launcher.started.size() - 1);
    }

    // The game's events are queued for the collector.
    @Test
    public void gameEventsReachTheAnalyticsCollector() {
        Launcher.start();
        Launcher.call("logEvent", "g_start");
        Launcher.call("logEventK", "g_box", 3);
        Launcher.call("logEventKK", "g_boss", 4, 5);
        // The test expects this call to produce a g_level_up event whose g_level is 30012.
        Launcher.call("trackStageLevelEvent", 12, 3, 100, 200, 2);
        assertNotNull(event("g_start"));
        assertEquals(3, event("g_box").optInt("eb_key1"));
        assertEquals(5, event("g_boss").optInt("eb_key2"));
        assertEquals(30012, event("g_level_up").optInt("g_level"));
    }

    // From the second pause on, the offline-gold push is scheduled; resuming cancels it.
    @Test
    public void offlineGoldPushIsScheduledOnPauseAndCancelledOnResume() {
        Launcher.start();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // These values are fed in before any pause, so they are available when a push is
        // scheduled.
        Launcher.call("updateHistoryMaxAttack", "1");
        Launcher.call("updateCollectGold", "14000");
        Launcher.call("updateCurrentAttack", "100");
        // Every pause in this block is followed by a resume, which cancels the scheduled push, so
        // no notification appears after 61 seconds.
        Launcher.pause();
        Launcher.resume();
        Launcher.pause();
        Launcher.resume();
        Launcher.settle(61000);
        assertEquals(0, shadowOf(notifications).size());

        // The pause is not followed by a resume, so once 61 seconds pass the notification with id
        // 19845 is shown.
        Launcher.pause();
        Launcher.settle(61000);
        assertNotNull(shadowOf(notifications).getNotification(19845));
        // Broadcasting the push's click action must start AppActivity and remove the notification.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("office_click_action"));
        Launcher.settle(500);
        assertEquals(AppActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void networkPrivacyAndTestMode() {
        Launcher.start();
        Launcher.call("isNetworkOK");
        assertTrue(sent(9002, "ok", "", ""));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next isNetworkOK answer "no".
        shadowOf(network).setActiveNetworkInfo(null);
        Launcher.call("isNetworkOK");
        assertTrue(sent(9002, "no", "", ""));
        Launcher.call("openNetworkSetting");
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", lastStarted().getAction());

        Launcher.call("isLackOfPermission");
        assertTrue(sent(3001, "isLackOfPermission", false));
        assertEquals(asList(false), Launcher.call("isAgreePrivacy"));
        Launcher.call("jumpToPrivacy");
        assertEquals(Intent.ACTION_VIEW, lastStarted().getAction());
        assertEquals(asList(false), Launcher.call("isOpenNewVersion"));
        assertEquals(asList(false), Launcher.call("isOpenTestMode"));
        // The Cylevio tag is made loggable at debug level before test mode is opened; openTestMode
        // must then send 110001 and switch isOpenTestMode to true.
        ShadowLog.setLoggable("Cylevio", Log.DEBUG);
        Launcher.call("openTestMode");
        assertTrue(sent(110001));
        assertEquals(asList(true), Launcher.call("isOpenTestMode"));
    }

    // An unknown name is ignored; a call missing its argument fails inside and is only logged.
    @Test
    public void wrongCallsAreDropped() {
        Launcher.start();
        int messages = ShadowLuaBridge.calls.size();
        // An unknown name answers with an empty list and sends nothing.
        assertEquals(Collections.emptyList(), Launcher.call("noSuchMethod"));
        // finishTask without its argument throws a NullPointerException inside the dispatch. The
        // exception is only logged under the AppActivity tag, and the message count stays the
        // same.
        Launcher.call("finishTask");
        assertTrue(ShadowLog.getLogsForTag("AppActivity").get(0).msg.contains("NullPointerException"));
        assertEquals(messages, ShadowLuaBridge.calls.size());
    }
}

/*
 * Checks that an event logged through StaticsHelper comes out in the analytics upload. It starts
 * the app, logs the event, polls the collector path until the event arrives, and then checks its
 * three fields.
 */
package com.st.rewardsdk;

import org.cocos2dx.cpp.Launcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppStartEventsTest.uploadedEvent;

@RunWith(RobolectricTestRunner.class)
public class StaticsHelperTest {

    // A StaticsHelper event goes through the analytics queue to the collector.
    @Test
    public void staticsEventsReachTheAnalyticsQueue() {
        Launcher.start();
        // The two positional strings are expected back as eb_key1 and eb_key2, and the map entry
        // as eb_key3.
        StaticsHelper.staticEvent("show_activity_page", "1", "11", Collections.singletonMap("eb_key3", "task"));
        // Polls for up to 10 seconds, because the upload is asynchronous.
        assertTrue(Launcher.settleUntil(() -> uploadedEvent("/analy/us", "show_activity_page") != null, 10000));
        JSONObject event = uploadedEvent("/analy/us", "show_activity_page");
        assertEquals("1", event.optString("eb_key1"));
        assertEquals("11", event.optString("eb_key2"));
        assertEquals("task", event.optString("eb_key3"));
    }
}

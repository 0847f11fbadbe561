package com.st.rewardsdk;

import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StaticsHelperTest {

    private static JSONObject uploaded(String name) throws Exception {
        for (Backend.Request request : Backend.get().received("/analy/us")) {
            JSONArray stats = new JSONObject(request.text()).getJSONArray("stats");
            for (int i = 0; i < stats.length(); i++) {
                if (name.equals(stats.getJSONObject(i).optString("event"))) {
                    return stats.getJSONObject(i);
                }
            }
        }
        return null;
    }

    // J26: a StaticsHelper event goes through the analytics queue to the collector.
    @Test
    public void staticsEventsReachTheAnalyticsQueue() throws Exception {
        Launcher.start();
        StaticsHelper.staticEvent("show_activity_page", "1", "11", Collections.singletonMap("eb_key3", "task"));
        assertTrue(Launcher.settleUntil(() -> {
            try {
                return uploaded("show_activity_page") != null;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        JSONObject event = uploaded("show_activity_page");
        assertEquals("1", event.optString("eb_key1"));
        assertEquals("11", event.optString("eb_key2"));
        assertEquals("task", event.optString("eb_key3"));
    }
}

/*
 * Helpers here read back what the app sent and queued, and the other tests import them statically.
 * uploaded parses every request body on a path as JSON and flattens its "stats" arrays into one
 * list of events. uploadedEvent picks the first event by name, names and jsons map events and rows
 * to their names, and rows reads the local event table. The test waits for the startup events in
 * that table, then in an upload, and finally for the table to empty.
 */
package unnamed;

import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartEventsTest {

    /** The events uploaded to this path so far, with their fields. */
    public static List<JSONObject> uploaded(String path) {
        List<JSONObject> events = new ArrayList<>();
        for (Backend.Request request : Backend.get().received(path)) {
            try {
                // A body that is not JSON, or has no "stats" array, throws here and is rethrown as
                // an AssertionError, so the calling test fails at this point.
                JSONArray stats = new JSONObject(request.text()).getJSONArray("stats");
                for (int i = 0; i < stats.length(); i++) {
                    events.add(stats.getJSONObject(i));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return events;
    }

    /** The first event of this name uploaded to this path; null if none. */
    public static JSONObject uploadedEvent(String path, String name) {
        for (JSONObject event : uploaded(path)) {
            // optString gives "" for an event with no "event" field, so such an event never
            // matches a non-empty name.
            if (name.equals(event.optString("event"))) {
                return event;
            }
        }
        return null;
    }

    static List<String> names(List<JSONObject> events) {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) {
            names.add(event.optString("event"));
        }
        return names;
    }

    public static List<JSONObject> jsons(List<TaskRecord> rows) {
        List<JSONObject> jsons = new ArrayList<>();
        for (TaskRecord row : rows) {
            jsons.add(row.getJson());
        }
        return jsons;
    }

    public static List<TaskRecord> rows() {
        return EventDbManager.getInstance(RuntimeEnvironment.getApplication()).fetchTasks(100);
    }

    // The start's usage and keep-alive events are queued, go up in one batch, leave the table.
    @Test
    public void theStartsEventsGoUpInOneBatchAndLeaveTheTable() {
        Launcher.start();
        // The app_create row reaching the table is awaited first, because the upload below happens
        // after rows are queued.
        assertTrue(Launcher.settleUntil(() -> names(jsons(rows())).contains("app_create"), 3000));
        List<String> expected = Arrays.asList("active", "alive", "app_create", "app_show", "app_resumed", "app_show_all");
        // containsAll ignores order and extra events, so other events in the same batch do not
        // break the check.
        assertTrue(Launcher.settleUntil(() -> names(uploaded("/analy/us")).containsAll(expected), 10000));
        // Exactly one request on the path shows that all six events went up together rather than
        // one by one.
        assertEquals(1, Backend.get().received("/analy/us").size());
        JSONObject alive = uploadedEvent("/analy/us", "alive");
        assertEquals(101, alive.optInt("product_id"));
        assertEquals(1, alive.optInt("install_days"));
        // Deleting the rows may lag the upload's answer, so this is polled rather than checked
        // once.
        assertTrue(Launcher.settleUntil(() -> rows().isEmpty(), 5000));
    }
}

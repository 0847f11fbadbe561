/*
 * The first test makes the main analytics path answer 503, sends one event, and checks that its
 * row stays queued after the failure. It then checks that the event arrives on the backup path,
 * that the table empties, and that the host chosen for a German device region is the eu path. The
 * second test times an event across three seconds of looper time and checks that the upload
 * carries a positive duration.
 */
package unnamed;

import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppStartEventsTest.names;
import static unnamed.AppStartEventsTest.rows;
import static unnamed.AppStartEventsTest.uploaded;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    // A failed upload keeps its rows, counts the failure and retries on the backup host;
    // the host follows the device's region.
    @Test
    public void aFailedUploadIsKeptAndRetriedOnTheBackupHost() {
        Launcher.start();
        // This answer replaces the file-based one for this path until the next start resets the
        // backend.
        Backend.get().answer("/analy/us", 503, "");
        Analytics.getInstance().createWarn("level_up").putKey1(7).send();
        assertTrue(Launcher.settleUntil(() -> names(uploaded("/analy/us")).contains("level_up"), 10000));
        // After the one failed attempt, the row must still be present with state 1.
        assertTrue(Launcher.settleUntil(() -> !rows().isEmpty() && rows().get(0).getState() == 1, 3000));

        // No answer is set for /analy/hk, so it gets the backend's usual answer for that path, and
        // the rows are then expected to leave.
        assertTrue(Launcher.settleUntil(() -> names(uploaded("/analy/hk")).contains("level_up"), 10000));
        assertTrue(Launcher.settleUntil(() -> rows().isEmpty(), 3000));
        JSONObject sent = AppStartEventsTest.uploadedEvent("/analy/hk", "level_up");
        // The value given to putKey1 is uploaded under the field eb_key1.
        assertEquals(7, sent.optInt("eb_key1"));

        // Changing the qualifiers moves the device region to Germany, and the selected host must
        // then be the eu path on the loopback server.
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertEquals("http://127.0.0.1:18080/analy/eu", new HostSelector().selectHost());
    }

    // A timed event carries how long it ran.
    @Test
    public void aTimedEventCarriesItsDuration() {
        Launcher.start();
        DurationEvent record = Analytics.getInstance().createRecord(113, "level_time");
        record.startTimer();
        // settle advances the main looper by the given time while also sleeping briefly in real
        // time, and only a positive duration is asserted.
        Launcher.settle(3000);
        record.stopTimer();
        DurationEvent.sendNow(record);
        assertTrue(Launcher.settleUntil(() -> names(uploaded("/analy/us")).contains("level_time"), 10000));
        JSONObject sent = AppStartEventsTest.uploadedEvent("/analy/us", "level_time");
        assertTrue(sent.optLong("event_duration") > 0);
    }
}

/*
 * Reports an Adjust attribution through the app's registered listener twice. The first report must
 * set the buy-user flag and produce one active_buy upload carrying the tracker token and media
 * source. The second report must add no further active_buy.
 */
package unnamed;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.cylevio.base.tools.AttributionData;

import org.cocos2dx.cpp.Launcher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppStartEventsTest.names;
import static unnamed.AppStartEventsTest.uploaded;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    // An attribution sets the buy-user tier and sends active_buy; the same one again sends none.
    @Test
    public void anAttributionSetsTheTierAndSendsActiveBuyOnce() {
        Launcher.start();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook Installs";
        attribution.trackerToken = "tk1";
        // Calling the listener directly delivers the attribution as the SDK would.
        Adjust.attributionListener.onAttributionChanged(attribution);
        assertTrue(Launcher.settleUntil(() -> names(uploaded("/analy/us")).contains("active_buy"), 10000));
        AttributionData data = AttributionData.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(data.isBuyUserFlag());
        JSONObject sent = AppStartEventsTest.uploadedEvent("/analy/us", "active_buy");
        assertTrue(sent.optString("attr_url").contains("tk1"));
        // The network name "Facebook Installs" is expected to arrive as the media source "fb".
        assertEquals("fb", sent.optString("media_source"));

        Adjust.attributionListener.onAttributionChanged(attribution);
        // A fixed 8000 ms wait is used because the check is for something not happening, which
        // settleUntil cannot wait for.
        Launcher.settle(8000);
        // Counting across every request on the path catches a second active_buy even if it came in
        // a separate batch.
        assertEquals(1, Collections.frequency(names(uploaded("/analy/us")), "active_buy"));
    }
}

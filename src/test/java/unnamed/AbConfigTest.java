/*
 * Starts the app and registers a listener for config 1697, then waits until that listener has been
 * told of an id. It then checks three things: the single request that asked for the configs, each
 * id read back as its own typed config class, and the raw copy kept in shared preferences.
 */
package unnamed;

import com.st.rewardsdk.data.ab.EnforceAB;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.luckmodule.scratchcard.ab.ScratchCardAB;
import com.st.rewardsdk.luckmodule.turntable.ab.TurntableAB;

import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.FunRateConfig;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AbConfigTest {

    // The start fetches the AB configs; they come typed, are cached and the listener hears.
    @Test
    public void theStartFetchesTypedConfigsAndTellsListeners() {
        Launcher.start();
        List<Integer> heard = new ArrayList<>();
        // The listener records each id it is told of, so the non-empty check below passes on the
        // first notification.
        AbTestApi.getInstance().registerListener(1697, (id, first) -> heard.add(id), false);
        // settleUntil polls every 200 ms of looper time and returns false once the 10000 ms limit
        // passes, so a listener that is never told fails here instead of hanging.
        assertTrue(Launcher.settleUntil(() -> !heard.isEmpty(), 10000));
        // Launcher.start cleared the backend's record, so get(0) is this start's request, and its
        // body must list all six ids in this order.
        assertTrue(Backend.get().received("/ad/management/get_configures_list/v3").get(0).text().contains("1001,1002,1003,1004,1005,1697"));

        AbTestApi ab = AbTestApi.getInstance();
        assertTrue(ab.getConfig(1001, JiAB.class).isJiOpen());
        assertEquals(30, ab.getConfig(1002, EnforceAB.class).forceRewardAdRandom);
        assertEquals(100, ab.getConfig(1003, TurntableAB.class).getPhoneProbabilityForceAd());
        assertEquals(3, ab.getConfig(1004, ScratchCardAB.class).getGoldRewardMultiple());
        assertTrue(ab.getConfig(1697, FunRateConfig.class).isEnabled());
        // The default "" makes a missing entry fail the contains check rather than throw.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("service_abtest", 0)
                .getString("service_1001", "").contains("lucky_gold_switch"));
    }
}

/*
 * Checks forced ads on the sign-in dialog and on a coin dialog. shown adds a listener to the ad
 * slot at a position and returns a list that the listener appends each shown ad's style name to.
 * Assertions made later therefore read everything shown since the call. The test rewrites the
 * stubbed AB config so two chances read 100. It waits for the AB data and a correct time, watches
 * positions 22 and 23, then opens the task page and closes both dialogs.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdListenerAdapter;
import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.ServiceLocator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForcedAdTest {

    static List<String> shown(int position) {
        // Returned empty and filled later by the listener, so callers must keep the list and read
        // it after the ads play.
        List<String> styles = new ArrayList<>();
        AdManager.getInstance().findSlot(position).addListener(new AdListenerAdapter() {
            @Override
            public void onAdShowed(AdController ad) {
                styles.add(ad.getStyle().getName());
            }
        });
        return styles;
    }

    // With the EnforceAB chances at 100 (this test's AB answer), the sign-in dialog plays its forced
    // video on opening and again after the countdown of its close, and closing a coin dialog shows
    // the forced full ad, each position from its own server id's module.
    @Test
    public void theSignInDialogForcesAVideoAndACoinDialogAFullAd() throws Exception {
        AppActivity activity = Launcher.start();
        // Read relative to the working directory, from the same stub the backend serves for this
        // path.
        String ab = new String(Files.readAllBytes(Paths.get("stubs/host/backend/ad/management/get_configures_list/v3")));
        // Raises "random_treasure_chest_ad" from 30 to 100 and "full_ratio" from 20 to 100. If
        // either text is absent, replace leaves it as is and the chance keeps its stub value.
        Backend.get().answer("/ad/management/get_configures_list/v3", 200, ab
                .replace("\"random_treasure_chest_ad\": 30", "\"random_treasure_chest_ad\": 100")
                .replace("\"full_ratio\": 20", "\"full_ratio\": 100"));
        JiController ji = JiController.getsInstance();
        // Polls for up to 10000 ms; the test fails if the AB data or the time check is still
        // missing.
        assertTrue(Launcher.settleUntil(() -> ji.getJiAB() != null && ji.isTimeCorrect(), 10000));
        // Listeners are added before the page opens, so the video played on opening is recorded.
        List<String> video = shown(22);
        List<String> full = shown(23);

        // Marks the new-user packet as taken, so the page opens on the sign-in dialog.
        ServiceLocator.checkValue("show_new_package", true);
        TaskPageActivity.start(activity);
        Launcher.settle(3000);
        Activity page = Launcher.top();
        SignDialog sign = (SignDialog) ShadowDialog.getLatestDialog();
        assertEquals(asList("admob_rewards_vedio"), video);
        // The device gives the dialog's window focus back, which the countdown waits for.
        sign.onWindowFocusChanged(true);
        sign.findViewById(R.id.circle_view).performClick();
        // 6000 ms covers the close countdown and the video that follows it.
        Launcher.settle(6000);
        assertFalse(sign.isShowing());
        // One video on opening plus one after the close.
        assertEquals(2, video.size());

        ((ViewGroup) page.findViewById(R.id.coin_container)).getChildAt(0).performClick();
        Launcher.settle(2000);
        Dialog coin = ShadowDialog.getLatestDialog();
        coin.findViewById(R.id.circle_view).performClick();
        Launcher.settle(6000);
        assertFalse(coin.isShowing());
        assertEquals(asList("admob_full"), full);
        assertTrue(Backend.get().received("/ads/order/-1").isEmpty());
    }
}

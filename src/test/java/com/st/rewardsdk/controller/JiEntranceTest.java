/*
 * Checks the order of the entrance flow in two steps. The first addJiEntrance call shows the
 * floating red packet and its dialog, and opening it credits 8888 coins. A second call then leads
 * to the sign-in dialog.
 */
package com.st.rewardsdk.controller;

import android.app.Dialog;
import android.view.View;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.TaskPageTest;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;
import com.st.rewardsdk.taskmodule.view.widget.RedPkgLayout;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JiEntranceTest {

    @Test
    public void entranceShowsTheRedPacketThenTheSignIn() {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        // The entrance depends on the controller's data, so the test first makes sure it is
        // loaded.
        assertNotNull(ji.getJiData());

        ji.addJiEntrance(activity, RedPkgLayout.Location.BR);
        Launcher.settle(1000);
        View packet = activity.getWindow().getDecorView().findViewById(R.id.drag_red_pkg);
        assertEquals(View.VISIBLE, packet.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedPkgDialog);
        dialog.findViewById(R.id.btn_red_open).performClick();
        Launcher.settle(500);
        // Opening the red packet credits exactly 8888 coins.
        assertEquals(8888, ji.getGainCoin());

        // Calling addJiEntrance again after the packet was opened moves the flow on to sign-in.
        ji.addJiEntrance(activity, RedPkgLayout.Location.BR);
        Launcher.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);
    }
}

/*
 * Holds the setup helpers the other tests share, plus one test of the page itself. startApp starts
 * the app through Launcher and waits for JiController's AB data and a correct time. openTaskPage
 * then opens TaskPageActivity and dismisses its latest dialog. The test opens the page through the
 * red packet entrance placed at the bottom right. It checks the coin text, seven sign slots, four
 * coins, the task count and the sign dialog. It then checks that start2Task opens a second page
 * scrolled to the sign section's top.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;
import com.st.rewardsdk.taskmodule.view.widget.RedPkgLayout;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {

    /** Starts the app with the AB data and NTP time in. */
    public static AppActivity startApp() {
        AppActivity activity = Launcher.start();
        JiController ji = JiController.getsInstance();
        // Polls for up to 10000 ms, failing the calling test if either condition is still unmet.
        assertTrue(Launcher.settleUntil(() -> ji.getJiAB() != null && ji.isTimeCorrect(), 10000));
        return activity;
    }

    /** Opens the task page with the new-user packet already taken, and closes its sign-in dialog. */
    static Activity openTaskPage(AppActivity activity) {
        // With the packet marked as taken, the dialog dismissed below is the sign-in one.
        ServiceLocator.checkValue("show_new_package", true);
        TaskPageActivity.start(activity);
        Launcher.settle(1000);
        Activity page = Launcher.top();
        ShadowDialog.getLatestDialog().dismiss();
        return page;
    }

    static String text(android.view.Window window, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void taskPageOpensFromTheRedPacketFilledFromTheConfig() {
        AppActivity activity = startApp();
        JiController ji = JiController.getsInstance();
        ji.addJiEntrance(activity, RedPkgLayout.Location.BR);
        Launcher.settle(500);
        activity.getWindow().getDecorView().findViewById(R.id.drag_red_pkg).performClick();
        Launcher.settle(1000);

        Activity page = Launcher.top();
        assertTrue(page instanceof TaskPageActivity);
        assertEquals(String.valueOf(ji.getGainCoin()), text(page.getWindow(), R.id.tv_game_money));
        assertEquals(7, ((ViewGroup) page.findViewById(R.id.layout_bottom_sign)).getChildCount());
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.coin_container)).getChildCount());
        RecyclerView tasks = page.findViewById(R.id.rv_task);
        // The adapter holds one item per user task, not only the rows laid out.
        assertEquals(ji.getUserTask(page).size(), tasks.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);

        // Started from the first page, so the second one must be a separate instance on top.
        TaskPageActivity.start2Task(page);
        Launcher.settle(1000);
        Activity second = Launcher.top();
        assertTrue(second != page && second instanceof TaskPageActivity);
        // The grandparent of layout_bottom_sign is the section whose top the scroll must reach.
        View sign = (View) second.findViewById(R.id.layout_bottom_sign).getParent().getParent();
        assertEquals(sign.getTop(), second.findViewById(R.id.scroll_task).getScrollY());
    }
}

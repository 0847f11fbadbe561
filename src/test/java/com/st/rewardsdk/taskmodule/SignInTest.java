/*
 * Opens the task page with "show_new_package" set and checks the sign-in flow. The dialog credits
 * 10 coins on opening, shown in tv_game_money, with a seven-entry sign cycle whose first day has
 * state 1 and a sign count of 1. Tapping btn_double then credits 10 more, shows a CoinDoubleDialog
 * and marks the first day rewarded.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.app.Dialog;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.SignBean;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signTodayThenDoubleThroughAVideo() {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        ServiceLocator.checkValue("show_new_package", true);
        // Read before the page opens, because signing in happens as the page opens.
        long before = ji.getGainCoin();
        TaskPageActivity.start(activity);
        Launcher.settle(1000);
        Activity page = Launcher.top();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign instanceof SignDialog);

        assertEquals(before + 10, ji.getGainCoin());
        assertEquals(String.valueOf(before + 10), TaskPageTest.text(page.getWindow(), R.id.tv_game_money));
        List<SignBean> cycle = ServiceLocator.get("sign_data");
        assertEquals(7, cycle.size());
        assertEquals(1, cycle.get(0).getState());
        // The sign count is read through ServiceLocator, which returns the stored value cast to
        // int.
        assertEquals(1, (int) ServiceLocator.get("sign_num"));

        sign.findViewById(R.id.btn_double).performClick();
        Launcher.settle(2000);
        // 20 is 10 from signing in plus 10 more from the doubling video.
        assertEquals(before + 20, ji.getGainCoin());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinDoubleDialog);
        assertTrue(((List<SignBean>) ServiceLocator.get("sign_data")).get(0).isReward());
    }
}

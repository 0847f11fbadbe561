/*
 * Drives the cash-out page through its three outcomes in one run, opening it as a user does from
 * the task page header once the controller's time check passes. With the starting balance,
 * submitting only toasts the lack of cash. After 3000 coins are added, the money label must match
 * the controller's balance. Submitting then toasts a network error while the connectivity shadow
 * reports no active network. Once the saved network info is restored, the submit shows
 * PayLoadingDialog, whose contact link must start a mail intent.
 */
package com.st.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.view.dialog.PayLoadingDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.cocos2dx.cpp.LuaMiscJobsTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * Opens TaskPageActivity, clicks its real-money header and returns the activity then on top;
     * the callers expect that to be CashOutActivity.
     */
    private static Activity openFromTaskPageHeader(Activity from) {
        TaskPageActivity.start(from);
        Launcher.settle(1500);
        Launcher.top().findViewById(R.id.rl_really_money).performClick();
        Launcher.settle(500);
        return Launcher.top();
    }

    // Short of coins -> toast; offline -> toast; enough coins -> PayLoadingDialog, then the mail.
    @Test
    public void cashOutSubmits() {
        AppActivity activity = Launcher.start();
        JiController ji = JiController.getsInstance();
        // The cash-out flow is only tried once isTimeCorrect is true, which the test waits up to
        // 10 seconds for.
        assertTrue(Launcher.settleUntil(ji::isTimeCorrect, 10000));

        Activity cashOut = openFromTaskPageHeader(activity);
        assertTrue(cashOut instanceof CashOutActivity);
        cashOut.findViewById(R.id.btn_cash_out).performClick();
        assertEquals(cashOut.getString(R.string.cash_lack), ShadowToast.getTextOfLatestToast());
        // Backs out of the cash-out page and the task page, so the next open reads the balance
        // after the added coins.
        Launcher.back();
        Launcher.back();

        ji.addCoin(3000);
        cashOut = openFromTaskPageHeader(activity);
        // The label text must equal the controller's coin count written as a plain decimal string.
        assertEquals(String.valueOf(ji.getGainCoin()), ((TextView) cashOut.findViewById(R.id.tv_money)).getText().toString());
        cashOut.findViewById(R.id.cash_type_zhifubao).performClick();
        assertEquals(View.VISIBLE, cashOut.findViewById(R.id.img_sel_z).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so the same info object can be put
        // back for the final submit.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        cashOut.findViewById(R.id.btn_cash_out).performClick();
        assertEquals(cashOut.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        cashOut.findViewById(R.id.btn_cash_out).performClick();
        // The cast fails if the submit showed any dialog other than PayLoadingDialog.
        PayLoadingDialog dialog = (PayLoadingDialog) ShadowDialog.getLatestDialog();
        // The dialog gets three seconds of settling before its contact link is clicked.
        Launcher.settle(3000);
        dialog.findViewById(R.id.tv_contact).performClick();
        Launcher.settle(100);
        // lastStarted gives the most recent intent the launcher recorded, which the contact click
        // must have produced.
        Intent mail = LuaMiscJobsTest.lastStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }
}

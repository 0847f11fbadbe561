/*
 * Checks the cash-out history page against the order list the backend answers with. openHistory
 * goes through CashOutActivity to the history page and returns whatever activity is on top, so a
 * test must back out of both pages before it opens them again. The first pass uses the backend's
 * default answer and expects the empty-list notice. The second pass installs a two-order answer
 * and reopens CashOutActivity so the controller fetches again. It waits until the controller holds
 * both orders before opening the page, because the page lists what the controller already holds.
 */
package com.st.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.weixin.PayServerTest;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = PayServerTest.SignedIn.class)
public class CashHistoryTest {

    /**
     * The caller treats the returned top activity as the history page; each wait gives the started
     * page time to lay out before the next view lookup.
     */
    private static Activity openHistory(Activity from) {
        CashOutActivity.start(from); // as Lua showRealMoneyCashOutMenu does
        Launcher.settle(1000);
        Launcher.top().findViewById(R.id.tv_cash_out_history).performClick();
        Launcher.settle(500);
        return Launcher.top();
    }

    // An empty order list says so; the server's orders are listed, newest first.
    @Test
    public void historyListsTheServersOrders() throws Exception {
        AppActivity activity = Launcher.start();
        Activity history = openHistory(activity);
        // Opening the history page must have sent at least one order-list request.
        assertFalse(Backend.get().received("/order/wechat_order_list").isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_null_history).getVisibility());
        // Two backs are needed: one for the history page and one for the cash-out page under it.
        Launcher.back();
        Launcher.back();

        // payAnswer quotes and URL-encodes the JSON, which is how the pay server answers.
        Backend.get().answer("/order/wechat_order_list", 200, PayServerTest.payAnswer("{\"status\":\"success\",\"response_data\":["
                + "{\"order_id\":\"o2\",\"order_state\":100,\"coins\":3000,\"create_time\":\"2024-05-02 10:00\"},"
                + "{\"order_id\":\"o1\",\"order_state\":200,\"coins\":50000,\"create_time\":\"2024-05-01 09:00\",\"pay_time\":\"2024-05-01 12:00\"}]}"));
        CashOutActivity.start(activity);
        // settleUntil returns whether its condition became true within the time limit, so a fetch
        // that never arrives fails here rather than at the row count.
        assertTrue(Launcher.settleUntil(() -> JiController.getsInstance().getWithdrawHistory().size() == 2, 5000));
        Launcher.back();
        history = openHistory(activity);
        RecyclerView rows = history.findViewById(R.id.rv_history);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The rows follow the answer's order, so row 0 shows the create time of o2, the first
        // order in the answer.
        assertEquals("2024-05-02 10:00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_cash_time)).getText().toString());
        // Row 1 shows o1's 50000 coins as "50000.0", so the count is shown as a decimal value, not
        // as the integer from the JSON.
        assertEquals("50000.0", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_cash_count)).getText().toString());
    }
}

package com.st.rewardsdk.weixin;

import com.cylevio.base.tools.PrefsHelper;
import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.TaskPageTest;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.view.widget.RedPkgLayout;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.cocos2dx.cpp.TestMainApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = PayServerTest.SignedIn.class)
public class PayServerTest {

    /** A device where the WeChat sign-in left its open id, with a withdrawal waiting for its state. */
    public static class SignedIn extends TestMainApp {
        @Override
        public void onCreate() {
            PrefsHelper.getPrefs(this).putString("wx_open_id", "o-test").putBoolean("wx_refresh_order", true).commit();
            super.onCreate();
        }
    }

    /** The pay server's answer form: quoted, URL-encoded JSON. */
    public static String payAnswer(String json) throws Exception {
        return "\"" + URLEncoder.encode(json, "UTF-8") + "\"";
    }

    private static String posted(String path) throws Exception {
        return URLDecoder.decode(Backend.get().received(path).get(0).text(), "UTF-8");
    }

    // The new-user packet syncs and uploads its task; the sign-in's follow-up reads the user's coins.
    @Test
    public void payServerCallsAndAnswers() throws Exception {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        ji.addJiEntrance(activity, RedPkgLayout.Location.BR);
        Launcher.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_red_open).performClick();
        Launcher.settle(1000);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Launcher.settleUntil(() -> !Backend.get().received("/task/add").isEmpty(), 5000));
        assertTrue(posted("/task/add").contains("\"task_code\":\"new_user_reward_auth\""));
        assertTrue(posted("/cloud/user_info/sync").contains("\"open_id\":\"o-test\""));

        // What WXManager does when the WeChat sign-in answers (onWXCallBack): fetch the user's data.
        ji.getWXManager().getNetData();
        assertTrue(Launcher.settleUntil(() -> ji.getGainCoin() == 12000, 5000));
    }
}

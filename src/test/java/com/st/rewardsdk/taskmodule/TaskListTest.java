/*
 * Helpers and one long test for the task list on the task page. button finds a row by matching its
 * tv_task_name text with the task's name from the JiController user task map. clickTask waits over
 * a second before tapping that row's button. clickable searches a view tree depth first for the
 * first view with a click listener. The test takes the tasks in order (welfare video, share,
 * click-ad, new-user packet, achievement hall, online countdown), checking coins and task states
 * after each.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.view.activity.AchievementActivity;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinObtainCompareDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.cocos2dx.cpp.LuaMiscJobsTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    /** The button of the task's row. */
    static Button button(Activity page, String id) {
        RecyclerView list = page.findViewById(R.id.rv_task);
        // Only rows currently laid out are searched, so a row scrolled out of the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches by displayed name; if two rows share a name, the first laid-out one wins.
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_task_name)).getText().equals(task(id).getTaskName())) {
                return list.getChildAt(i).findViewById(R.id.btn_standby);
            }
        }
        // Fails the test when no laid-out row shows the task's name.
        throw new AssertionError("no task " + id);
    }

    /** Taps the task's button, a second after the last tap (the list drops quicker ones). */
    static void clickTask(Activity page, String id) throws InterruptedException {
        Thread.sleep(1100);
        button(page, id).performClick();
        Launcher.settle(1500);
    }

    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        // Pre-order, depth first: a parent with a listener wins over its children, and null means
        // no view in the tree has one.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static JiTask task(String id) {
        // Returns null for an id missing from the map.
        return JiController.getsInstance().getJiData().getUserTaskMap().get(id);
    }

    @Test
    public void eachTaskRunsItsActionAndFinishedTasksAreCollected() throws Exception {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        Activity page = TaskPageTest.openTaskPage(activity);

        // Welfare video: coins credited as the dialog shows, then doubled through a video.
        long coins = ji.getGainCoin();
        clickTask(page, "watch_welfare_video");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CoinObtainCompareDialog);
        // 100 coins are credited as the dialog shows; the video then adds another 100, for 200 in
        // all.
        assertEquals(coins + 100, ji.getGainCoin());
        assertEquals("+100 金币", TaskPageTest.text(dialog.getWindow(), R.id.tv_coin_little));
        dialog.findViewById(R.id.double_parent).performClick();
        Launcher.settle(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinDoubleDialog);
        assertEquals(coins + 200, ji.getGainCoin());
        ShadowDialog.getLatestDialog().dismiss();

        // Share: the chooser, then its result finishes the task, which is collected.
        clickTask(page, "click_game_link_share");
        Intent share = LuaMiscJobsTest.lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Delivers RESULT_OK for the share intent to the page, as if the chooser had returned.
        shadowOf(page).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(TaskState.TO_BE_COLLECTED, task("click_game_link_share").getTaskState());
        coins = ji.getGainCoin();
        // The click-ad task is tapped first so its video plays; tapping share next collects it and
        // opens the coin dialog used below.
        clickTask(page, "click_ad_reward");
        clickTask(page, "click_game_link_share");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(coins + 100, ji.getGainCoin());
        assertEquals("+100 金币", TaskPageTest.text(dialog.getWindow(), R.id.tv_coin_little));

        // Click-ad: after its video, a click on a native ad (here the dialog's) finishes the task.
        clickable(dialog.findViewById(R.id.container_ad)).performClick();
        Launcher.settle(500);
        assertEquals(TaskState.TO_BE_COLLECTED, task("click_ad_reward").getTaskState());
        dialog.dismiss();

        clickTask(page, "new_user_reward");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPkgDialog);
        ShadowDialog.getLatestDialog().dismiss();

        clickTask(page, "achievement_hall");
        assertTrue(Launcher.top() instanceof AchievementActivity);
        Launcher.back();

        // Countdown: the online reward, finished at the first opening, is collected; as if that was
        // 29:48 ago, it counts down on its own row while the rows move (a collected task goes
        // down), then finishes itself.
        clickTask(page, "online_time_reward");
        ShadowDialog.getLatestDialog().dismiss();
        // Finishes a second task, so collecting it later moves rows while the countdown runs.
        ji.taskFinish("collect_free_coin");
        page.getSharedPreferences("sp_reward_achievement", 0).edit()
                .putLong("task_collect_at_online_time_reward", Utils.getNtpCurrentTime() - 30 * 60000L + 12000).commit();
        // The page is finished and reopened so the new page reads the stored collect time.
        page.finish();
        Launcher.settle(100);
        TaskPageActivity.start(activity);
        Launcher.settle(500);
        page = Launcher.top();
        clickTask(page, "collect_free_coin");
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(1000);
        Launcher.settle(100);
        // Matches 00:00 to 00:19, a two-digit seconds countdown consistent with the roughly 12
        // seconds left.
        assertTrue(button(page, "online_time_reward").getText().toString().matches("00:[01][0-9]"));
        // Up to 15 one-second steps, stopping as soon as the task leaves UNDO.
        for (int i = 0; i < 15 && task("online_time_reward").getTaskState() == TaskState.UNDO; i++) {
            Thread.sleep(1000);
            Launcher.settle(100);
        }
        assertEquals(TaskState.TO_BE_COLLECTED, task("online_time_reward").getTaskState());
        assertEquals(View.VISIBLE, button(page, "online_time_reward").getVisibility());
    }
}

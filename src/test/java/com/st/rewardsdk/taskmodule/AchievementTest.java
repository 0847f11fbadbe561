/*
 * Robolectric test that drives the achievement page from start to finish. It marks the achievement
 * "ACH2" finished, then completes and collects every daily task until user task progress reaches
 * 100. It then opens AchievementActivity and collects the first item of each of its two grids
 * through collectFirst. collectFirst reads the JiController singleton's coin total before each tap
 * and checks that it grew by the expected amount once a CoinDoubleDialog shows. Between the two
 * grids, the test taps a row of the daily list while it has no layout and expects nothing to
 * happen.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.common.controller.AchievementManager;
import com.st.rewardsdk.taskmodule.view.activity.AchievementActivity;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    /** Taps the first item of the grid, then checks the coins credited and the dialog. */
    static void collectFirst(Activity page, int grid, long coin) {
        JiController ji = JiController.getsInstance();
        // Read before the tap so the assertion below measures only the coins this one tap credits.
        long before = ji.getGainCoin();
        ((RecyclerView) page.findViewById(grid)).getChildAt(0).performClick();
        // Lets the click's posted work run and the dialog appear before ShadowDialog is read.
        Launcher.settle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CoinDoubleDialog);
        assertEquals(before + coin, ji.getGainCoin());
        // Dismissed so the page is left without a dialog before the caller's next step.
        dialog.dismiss();
    }

    @Test
    public void achievementAndDailyAchievementCollected() {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        ji.achievementFinish("ACH2");
        // Every daily task done to its last reward and collected: the first daily achievement opens.
        for (JiTask task : ji.getUserTask(activity)) {
            // Forces the count to cover every reward of the task: for example, 5 completions per
            // reward and a limit of 3 rewards force 15.
            ji.forceCorrectTaskFinish(task.getId(), task.getTimesNeededPerReward() * task.getRewardTimesLimit());
            ji.collectTaskReward(task.getId());
        }
        // Progress 100 means every daily task is counted done, which the daily achievement below
        // needs.
        assertEquals(100, ji.getUserTaskProgress());

        AchievementActivity.start(activity);
        Launcher.settle(1000);
        Activity page = Launcher.top();
        collectFirst(page, R.id.rv_game_arch, 100);
        assertEquals(TaskState.DONE, ji.getJiData().getUserAchievementMap().get("ACH2").getTaskState());
        // A tap between a change of the list and its next layout has no position, and does nothing.
        RecyclerView days = page.findViewById(R.id.rv_day_arch);
        days.getAdapter().notifyDataSetChanged();
        days.getChildAt(0).performClick();
        // Lets the pending layout run, so the tap made by collectFirst lands on a row with a
        // position.
        Launcher.settle(1000);
        collectFirst(page, R.id.rv_day_arch, 100);
        // The first entry of the daily achievement list is the one collected from rv_day_arch.
        assertEquals(TaskState.DONE, AchievementManager.getInstance().getList().get(0).getTaskState());
    }
}

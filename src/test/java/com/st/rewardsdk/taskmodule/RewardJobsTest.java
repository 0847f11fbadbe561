package com.st.rewardsdk.taskmodule;

import android.app.Dialog;
import android.os.Looper;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;

import com.st.rewardsdk.onlineinstall.InstallOnlineApk;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    @Test
    public void gameProgressAndPlayTimeMoveTasks() throws Exception {
        TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 4 ? TaskState.UNDO : TaskState.TO_BE_COLLECTED, ji.taskFinish("collect_game_coin").getTaskState());
        }
        // A minute of play, counted while the game is in front (the clock check wants the same hour).
        while (LocalTime.now(ZoneId.of("GMT+8")).getMinute() == 59) {
            Thread.sleep(1000);
        }
        Launcher.pause();
        Launcher.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Launcher.pause();
        assertEquals(1, TaskListTest.task("play_times_long_reward").getTimesFinished());
    }

    @Test
    public void newUserRedPacketOnce() {
        AppActivity activity = TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        long before = ji.getGainCoin();
        ji.showNewUserRedPackageReward(activity);
        Launcher.settle(500);
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet instanceof RedPkgDialog);
        packet.findViewById(R.id.btn_red_open).performClick();
        Launcher.settle(500);
        assertEquals(before + 8888, ji.getGainCoin());
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(coins instanceof CoinDoubleDialog);
        assertTrue(TaskPageTest.text(coins.getWindow(), R.id.tv_money_msg).contains("8888"));
        coins.dismiss();

        ji.showNewUserRedPackageReward(activity);
        Launcher.settle(500);
        assertSame(coins, ShadowDialog.getLatestDialog());
        assertEquals(TaskState.DONE, TaskListTest.task("new_user_reward").getTaskState());
    }

    @Test
    public void extraGameDownloadsAndKeepsNoPartialFile() throws Exception {
        TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        InstallOnlineApk install = new InstallOnlineApk(ji.getContext());
        File apk = new File(install.buildFilsDir(), install.buildFilName());
        // A failed download leaves nothing behind.
        apk.delete();
        Backend.get().answer("/download/extra_game.apk", 404, "gone");
        ji.startDownloadApk();
        Thread.sleep(1500);
        Launcher.settle(500);
        assertFalse(apk.exists());

        Backend.get().reset();
        ji.startDownloadApk();
        Thread.sleep(1500);
        Launcher.settle(500);
        assertTrue(apk.exists());
        assertEquals(1, Backend.get().received("/download/extra_game.apk").size());
        // The device stand-in installs nothing: the task waits.
        ji.startDownloadApk();
        Launcher.settle(1000);
        assertEquals(TaskState.UNDO, TaskListTest.task("extra_game_start").getTaskState());
    }
}

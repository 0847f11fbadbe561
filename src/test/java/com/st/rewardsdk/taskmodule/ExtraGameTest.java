/*
 * Exercises JiController.startDownloadApk against the Backend stub. A 404 for the APK path must
 * leave no file at the path InstallOnlineApk builds. A normal answer must leave the file, record
 * exactly one request, start the package "com.example.extragame" and move "extra_game_start" to
 * TO_BE_COLLECTED. The last part calls startDownloadApk twice, taking one started activity off the
 * queue in between. It then counts the started intents that target the game's package.
 */
package com.st.rewardsdk.taskmodule;

import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.onlineinstall.InstallOnlineApk;

import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.cocos2dx.cpp.LuaMiscJobsTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtraGameTest {

    @Test
    public void theExtraGameIsDownloadedInstalledAndOpenedWithNoPartialFile() throws Exception {
        TaskPageTest.startApp();
        JiController ji = JiController.getsInstance();
        InstallOnlineApk install = new InstallOnlineApk(ji.getContext());
        // The file whose presence is checked after each download attempt.
        File apk = new File(install.buildFilsDir(), install.buildFilName());
        // A failed download leaves nothing behind.
        apk.delete();
        Backend.get().answer("/download/extra_game.apk", 404, "gone");
        ji.startDownloadApk();
        // Sleeping lets work on other threads advance in real time; settle then runs what was
        // posted to the main looper.
        Thread.sleep(1500);
        Launcher.settle(500);
        assertFalse(apk.exists());

        // The downloaded game is installed and opened: the task is finished.
        Backend.get().reset();
        ji.startDownloadApk();
        Thread.sleep(1500);
        Launcher.settle(1000);
        assertTrue(apk.exists());
        assertEquals(1, Backend.get().received("/download/extra_game.apk").size());
        assertEquals("com.example.extragame", LuaMiscJobsTest.lastStarted().getComponent().getPackageName());
        assertEquals(TaskState.TO_BE_COLLECTED, TaskListTest.task("extra_game_start").getTaskState());

        // The installer is left once and the game installed on the next try: it opens once.
        int before = Launcher.started.size();
        ji.startDownloadApk();
        // Takes the intent the first call started off Robolectric's queue, standing for the
        // installer being left.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ji.startDownloadApk();
        Launcher.settle(1000);
        // Exactly one launch of the game across both calls, not one per call.
        assertEquals(1, Launcher.started.subList(before, Launcher.started.size()).stream()
                .filter(intent -> intent.getComponent() != null && "com.example.extragame".equals(intent.getComponent().getPackageName())).count());
    }
}

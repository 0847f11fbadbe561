/*
 * Registers LetoGameActivity with the package manager, with the boolean meta-data "leto_game" set
 * to true. It then drives the activity through its lifecycle with an ActivityController. After
 * each stage it counts the GameRedPkgContainer views directly under the decor view: one after
 * setup, still one after pause and resume, and none after destroy.
 */
package com.st.rewardsdk.taskmodule;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.st.rewardsdk.taskmodule.view.widget.GameRedPkgContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LetoPacketTest {

    /** A game page as the Leto container would declare it, with leto_game meta-data. */
    public static class LetoGameActivity extends Activity {
    }

    /**
     * Looks only at the decor view's direct children, so a container nested deeper is not counted.
     */
    private static int packets(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int count = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            count += child instanceof GameRedPkgContainer ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aLetoGamePageGetsTheGameRedPacketUntilItCloses() {
        TaskPageTest.startApp();
        ActivityInfo info = new ActivityInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = LetoGameActivity.class.getName();
        info.metaData = new Bundle();
        info.metaData.putBoolean("leto_game", true);
        // Registered before the activity is built, so its meta-data can be read when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);

        ActivityController<LetoGameActivity> game = Robolectric.buildActivity(LetoGameActivity.class).setup();
        assertEquals(1, packets(game.get()));
        // A pause and resume must not add a second container.
        game.pause().resume();
        assertEquals(1, packets(game.get()));
        game.pause().stop().destroy();
        assertEquals(0, packets(game.get()));
    }
}

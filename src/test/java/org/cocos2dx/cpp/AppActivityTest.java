/*
 * Starts AppActivity and checks what it sets up: it registers itself with LuaBridge and
 * NativeCall, attaches its bottom ad layout and creates a splash layout. The test then checks that
 * the splash can be dismissed and that the activity survives pause, resume and finish. A second
 * test runs LuaBridge's destroy hook and expects neither direction of call to record a message.
 */
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsAndRunsThroughItsLifecycle() {
        AppActivity activity = Launcher.start();
        assertSame(activity, LuaBridge.s_activity);
        assertSame(activity, NativeCall.s_activity);
        assertNotNull(activity.mBottomAdLayout.getParent());
        assertNotNull(activity.splashLayout);

        // Dismissing the splash clears the splashLayout field itself, not just its visibility.
        activity.dismissSplash();
        assertNull(activity.splashLayout);

        Launcher.pause();
        Launcher.resume();
        activity.finish();
        Launcher.settle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callsAreDroppedOnceTheActivityIsDestroyed() {
        Launcher.start();
        // Runs the destroy hook with a null argument; afterwards neither callLua nor
        // NativeCall.call may record anything in ShadowLuaBridge.
        LuaBridge.onDestory(null);
        LuaBridge.callLua(20001, "1|0");
        NativeCall.call("isNetworkOK", ShadowLuaBridge.newCall());
        assertTrue(ShadowLuaBridge.calls.isEmpty());
    }
}

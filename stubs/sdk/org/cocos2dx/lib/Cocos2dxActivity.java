/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity
 * with the members the game's Java code calls. The GL queue is the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";

    public static boolean IsDebug = false;

    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}

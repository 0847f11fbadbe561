/*
 * Helpers for running work on the main thread or on one lazily started background HandlerThread.
 * The first call to runOnUiThread from a background thread, or to post, creates the main-thread
 * Handler and starts the background thread together. postDelayed2 starts only the background
 * thread. All background tasks share that one looper, so they run one after another in the order
 * posted.
 */
package com.cylevio.base.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    private static Handler mainHandler;
    private static Handler backgroundHandler;
    /**
     * Set once both handlers exist; runOnUiThread and post check it so the handlers are created
     * only once.
     */
    private static boolean mainHandlerReady;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static void initMainHandler() {
        if (mainHandlerReady) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        getBackgroundHandler();
        mainHandlerReady = true;
    }

    private static Handler getBackgroundHandler() {
        if (backgroundHandler != null) {
            return backgroundHandler;
        }
        // The thread is named after the class name plus the class hash code, and is started before
        // its looper is read, since getLooper needs a running thread.
        HandlerThread ht = new HandlerThread(ThreadUtils.class.getName() + ThreadUtils.class.hashCode(), 1);
        ht.start();
        backgroundHandler = new Handler(ht.getLooper());
        return backgroundHandler;
    }

    /**
     * On the main thread the runnable runs at once, before this method returns; from any other
     * thread it is queued and runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            if (!mainHandlerReady) {
                initMainHandler();
            }
            mainHandler.post(runnable);
        }
    }

    /**
     * After the lazy setup the background handler always exists, so false is returned only for a
     * null runnable.
     */
    public static boolean post(Runnable runnable) {
        if (!mainHandlerReady) {
            initMainHandler();
        }
        if (backgroundHandler != null && runnable != null) {
            backgroundHandler.post(runnable);
            return true;
        }
        return false;
    }

    /**
     * Creates only the background handler, not the main one; delayMillis counts from the time of
     * posting.
     */
    public static void postDelayed2(Runnable runnable, long delayMillis) {
        getBackgroundHandler().postDelayed(runnable, delayMillis);
    }
}

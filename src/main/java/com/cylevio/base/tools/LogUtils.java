package com.cylevio.base.tools;

import android.util.Log;

/**
 * Log wrapper for the SDKs. Logging is off unless the "Cylevio" tag is loggable at DEBUG
 * (adb shell setprop log.tag.Cylevio DEBUG); the game calls that its test mode.
 */
public class LogUtils {
    private static final String SWITCH_TAG = "Cylevio";

    public static boolean isEnabled() {
        return Log.isLoggable(SWITCH_TAG, Log.DEBUG);
    }

    public static void debug(String tag, String... msg) {
        if (isEnabled()) {
            Log.d(tag, join(msg));
        }
    }

    public static void info(String tag, String... msg) {
        if (isEnabled()) {
            Log.i(tag, join(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (isEnabled()) {
            Log.v(tag, msg);
        }
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

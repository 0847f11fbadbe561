/*
 * Static helpers the reward SDK shares. Time comes either from the device clock or from
 * NtpTimeManager, and the remaining helpers read the context's package, resources or preferences,
 * or start an activity for a share.
 */
package com.st.rewardsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.st.rewardsdk.weixin.WXDataManager;

import java.util.Locale;

import unnamed.NtpTimeManager;

/**
 * Time, app and share helpers of the reward SDK.
 */
public class Utils {

    public static long getLocalTime() {
        return System.currentTimeMillis();
    }

    public static long getNtpCurrentTime() {
        return NtpTimeManager.instance.currentTimeMillis();
    }

    /**
     * The test mode (short timers, an add-coin button) is off in this build.
     */
    public static boolean isABTest() {
        return false;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name among the framework's dimension resources. The result is
        // 0 when the platform defines no such dimension.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Seconds as "HH:mm:ss", or "mm:ss" under an hour.
     */
    public static String getStandbyTime(long seconds) {
        // For example, 3725 s gives 1 h, 2 min and 5 s, "01:02:05", while 125 s gives "02:05".
        // Minutes are taken after whole hours are removed, so they stay below 60.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String getUserName(Context context) {
        return WXDataManager.create(context).getUserId();
    }

    public static void shareMsg(Activity activity, int requestCode, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick an app. The result comes back to the activity's
        // onActivityResult with requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /**
     * True when less than a second has passed since the last accepted click.
     */
    public static boolean checkClickQuick(long lastClickTime) {
        // Because of abs, a lastClickTime up to a second in the future, for example after a clock
        // change, also counts as too quick.
        return Math.abs(System.currentTimeMillis() - lastClickTime) < 1000;
    }

    public static void clearSpFile(Context context, String name) {
        // Clears every key in that file. apply writes in the background, so the file on disk may
        // hold the old data for a short time.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

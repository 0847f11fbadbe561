/*
 * Finds the name of the current process and compares it with a given name. The main process is the
 * one named after the package.
 */
package com.cylevio.base.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Which process of the app this code runs in.
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        // From API 28, Application.getProcessName gives the name directly. Earlier versions scan
        // the running processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // Returns null when no running entry has this pid, which makes isProcess false.
        return null;
    }

    public static boolean isProcess(Context context, String processName) {
        return processName != null && processName.equals(getProcessName(context));
    }

    public static boolean isMainProcess(Context context) {
        return isProcess(context, context.getPackageName());
    }
}

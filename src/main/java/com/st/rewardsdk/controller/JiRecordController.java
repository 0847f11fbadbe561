/*
 * Tracks when the app's launcher-marked activity last became visible, for use in measuring time
 * spent since launch. init registers Application lifecycle callbacks, and only onActivityStarted
 * acts: it stamps the local time whenever the started activity declares the "app_launcher"
 * meta-data flag. The value is 0 until that happens. Each init call registers one more set of
 * callbacks.
 */
package com.st.rewardsdk.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.st.rewardsdk.Utils;

public class JiRecordController {

    private static volatile JiRecordController sInstance;

    private JiRecordController() {

    }

    /**
     * Double-checked locking on a volatile field, so every caller gets one shared instance.
     */
    public static JiRecordController getsInstance() {
        if (sInstance == null) {
            synchronized (JiRecordController.class) {
                if (sInstance == null) {
                    sInstance = new JiRecordController();
                }
            }
        }

        return sInstance;
    }

    /**
     * Requires the application context to be an Application instance, or the cast throws.
     */
    public void init(Context context) {
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // onActivityStarted also fires when returning from the background, so the
                        // timestamp is refreshed on every start, not just the first launch.
                        if (isAppLauncherActivity(activity)) {
                            mainActivityStartTime = Utils.getLocalTime();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
    }

    /**
     * The flag comes from the activity's manifest meta-data. Missing meta-data, a missing key or a
     * lookup exception all count as not the launcher.
     */
    private boolean isAppLauncherActivity(Activity activity) {
        try {
            ActivityInfo act = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);

            if (act != null && act.metaData != null) {
                return act.metaData.getBoolean("app_launcher", false);
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 应用的应用首页被启动的时间
     */
    protected long mainActivityStartTime = 0;

    public long getMainActivityStartTime() {
        return mainActivityStartTime;
    }
}

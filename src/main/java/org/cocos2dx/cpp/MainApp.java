package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;

import com.cylevio.base.tools.ThreadUtils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.controller.JiRecordController;

import unnamed.AbTestApi;
import unnamed.Analytics;
import unnamed.AttributionInitializer;
import unnamed.CrashReportInitializer;
import unnamed.NtpTimeManager;
import unnamed.ServiceLocator;

/**
 * The game's Application: keeps the application context for code that runs without an
 * activity, and starts the SDKs before the first activity.
 */
public class MainApp extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ServiceLocator.init(this).initialize();
        CrashReportInitializer.getInstance().initialize(this);
        Analytics.init(this);
        // Loads the cached AB configs, then fetches them now and every 8 h; also readies NTP.
        AbTestApi.getInstance().init(this);
        ThreadUtils.post(NtpTimeManager.instance);
        AttributionInitializer.getInstance().init(this);
        Analytics.getInstance().getEnvironment().getAliveReporter();
        // The reward SDK, on the main thread (its managers make Handlers here).
        JiRecordController.getsInstance().init(this);
        JiController.getsInstance().init(this);
    }
}

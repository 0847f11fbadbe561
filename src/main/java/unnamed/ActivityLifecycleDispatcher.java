/*
 * Fans every Android activity lifecycle callback out to two trackers, an AppVisibilityTracker and
 * an AppForegroundTracker. The constructor builds both around the same Analytics instance and one
 * shared WorkerHandler. Each callback forwards its arguments unchanged, to the visibility tracker
 * first and then to the foreground tracker, so the second tracker sees an event only after the
 * first has handled it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * ActivityLifecycleCallbacks exists from API level 14, which this annotation records for lint.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private AppVisibilityTracker pageTracker;
    private AppForegroundTracker sessionTracker;

    public ActivityLifecycleDispatcher(Analytics analytics) {
        // One handler is created here and passed to both trackers, so their work goes through the
        // same handler.
        final WorkerHandler workerHandler = WorkerHandler.create();
        pageTracker = new AppVisibilityTracker(analytics, workerHandler);
        sessionTracker = new AppForegroundTracker(analytics, workerHandler);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        pageTracker.onActivityCreated(activity, bundle);
        sessionTracker.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        pageTracker.onActivityDestroyed(activity);
        sessionTracker.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pageTracker.onActivityPaused(activity);
        sessionTracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        pageTracker.onActivityResumed(activity);
        sessionTracker.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        pageTracker.onActivitySaveInstanceState(activity, bundle);
        sessionTracker.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        pageTracker.onActivityStarted(activity);
        sessionTracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        pageTracker.onActivityStopped(activity);
        sessionTracker.onActivityStopped(activity);
    }
}

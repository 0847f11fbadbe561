/*
 * Base for an activity lifecycle observer that also runs as a WorkerHandler task, holding an
 * Analytics and a WorkerHandler for subclasses and offering a screen check. It leaves the created,
 * destroyed, save-state and paused callbacks empty, so subclasses supply the other lifecycle
 * callbacks and the task behavior.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

@TargetApi(14)
abstract class ScreenStateObserver implements Application.ActivityLifecycleCallbacks, WorkerHandler.Task {
   ScreenStateObserver(Analytics holder, WorkerHandler listener) {
      this.holder = holder;
      this.listener = listener;
   }

   Analytics holder;
   WorkerHandler listener;

   /**
    * Returns false when no PowerManager is available; from API 20 it uses isInteractive, and
    * before that the older isScreenOn.
    */
   boolean isScreenOn(Context context) {
      PowerManager pm = (PowerManager) context.getSystemService("power");
      if (pm == null) {
         return false;
      }
      if (Build.VERSION.SDK_INT >= 20) {
         return pm.isInteractive();
      }
      return pm.isScreenOn();
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }
}

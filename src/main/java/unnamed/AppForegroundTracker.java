/*
 * Tracks whether the app is in the foreground by counting started activities that the interstitial
 * adapter's show() accepts. When the count drops to zero, it stops the "app_timer" duration
 * record, pauses sessions, and schedules task 657 with this object. A later start and resume
 * cancel that task, restart the timer, resume sessions and send "app_show". They also send
 * "app_resumed" after a long enough pause or a day change. run() sends the timer's default event.
 * Stops caused by configuration changes are not counted, so rotation does not look like leaving
 * the app.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

@TargetApi(14)
class AppForegroundTracker extends ScreenStateObserver {
  private int activityCount = 0;
  private boolean ignoreNextStart = false;
  private boolean pendingResume = false;
  private boolean appShown = false;
  private long lastBackgroundTime = 0L;
  private InterstitialAdapter timerListener;
  /**
   * -1 means not read yet; getResumeTimeout caches the value in milliseconds.
   */
  private int resumeTimeoutMs = -1;

  public AppForegroundTracker(Analytics analytics, WorkerHandler handler) {
    super(analytics, handler);
  }

  private DurationEvent getTimer() {
    DurationEvent timer = this.holder.findSession(511, "app_timer");
    return timer == null ? this.holder.createRecord(511, "app_timer") : timer;
  }

  private int getResumeTimeout() {
    if (this.resumeTimeoutMs >= 0) {
      return this.resumeTimeoutMs;
    } else {
      // The stored value is in seconds, default 30, giving 30000 ms; a negative value is clamped
      // to 0.
      this.resumeTimeoutMs = Math.max(0, this.holder.getEnvironment().getPreferenceStore().getInt("app_resumed", 30)) * 1000;
      return this.resumeTimeoutMs;
    }
  }

  private InterstitialAdapter getListener() {
    if (this.timerListener == null) {
      this.timerListener = this.holder.getEnvironment().getInterstitialAdapter();
    }

    // Fallback when the environment supplies no adapter: canShow false suppresses "app_create",
    // and show true treats every activity as watched.
    if (this.timerListener == null) {
      this.timerListener = new InterstitialAdapter() {
        @Override
        public boolean canShow(Activity activity) {
          return false;
        }

        @Override
        public boolean show(Activity activity) {
          return true;
        }
      };
    }

    return this.timerListener;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (this.getListener().canShow(activity)) {
      this.holder.createEvent(511, "app_create").send();
    }

  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (this.isWatched(activity)) {
      // pendingResume comes from onActivityStarted. Requiring the screen to be on keeps a resume
      // behind a locked screen from counting as a show.
      if (this.pendingResume && this.isScreenOn(activity)) {
        this.appShown = true;
        this.getTimer().startTimer();
        this.listener.cancel(657);
        this.holder.getSessionStore().resumeAll();
        this.holder.createInfo("app_show").send();
        // Day numbers are epoch milliseconds divided by 86400000, that is UTC days. A pause from
        // 23:59 to 00:00 UTC therefore counts as resumed even when it is shorter than the timeout.
        long lastDay = this.lastBackgroundTime / 86400000L;
        long currentDay = System.currentTimeMillis() / 86400000L;
        // report a resume after a long enough pause or on a new day
        if (Math.abs(System.currentTimeMillis() - this.lastBackgroundTime) >= this.getResumeTimeout() || lastDay != currentDay) {
          this.holder.createInfo("app_resumed").send();
        }
      }

      // If the screen was off, pendingResume stays set, so a later resume can still count as the
      // show.
      if (this.appShown) {
        this.pendingResume = false;
      }
    }

  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (this.isWatched(activity)) {
      if (this.activityCount == 0 || !this.appShown) {
        this.pendingResume = true;
      }

      // The stop of a rotating activity set this flag, so its restart does not raise the count a
      // second time.
      if (this.ignoreNextStart) {
        this.ignoreNextStart = false;
      } else {
        // The clamp keeps a count driven negative by unmatched stops from delaying the next
        // foreground detection.
        if (this.activityCount < 0) {
          this.activityCount = 0;
        }

        ++this.activityCount;
      }
    }

  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (this.isWatched(activity)) {
      if (activity.isChangingConfigurations()) {
        this.ignoreNextStart = true;
      } else {
        --this.activityCount;
        if (this.activityCount == 0) {
          this.appShown = false;
          this.getTimer().stopTimer();
          this.listener.schedule(657, this);
          this.holder.getSessionStore().pauseAll();
          this.lastBackgroundTime = System.currentTimeMillis();
        }
      }
    }

  }

  boolean isWatched(Activity activity) {
    return this.getListener().show(activity);
  }

  @Override
  public void run() {
    this.getTimer().sendDefault();
  }
}

/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks. Starts and stops
 * keep a count of started activities, skipping the stop and start of a configuration change. When
 * the count reaches zero, the app timer stops and task 213 is scheduled. The next resume with the
 * screen on marks the app as foreground, starts the timer, cancels 213 and sends app_show_all at
 * most once per day.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@TargetApi(14)
class AppVisibilityTracker extends ScreenStateObserver {

  private int startedCount = 0;
  private boolean skipNextStart = false;
  private boolean resumePending = false;
  private boolean inForeground = false;

  /**
   * Day of the month of the last app_show_all, read from shared preferences so it survives process
   * restarts.
   */
  private int lastCommitDay = holder.getEnvironment().getSharedPreferences().getInt("app_show_commit_day", 0);

  AppVisibilityTracker(Analytics analytics, WorkerHandler handler) {
    super(analytics, handler);
  }

  private DurationEvent getTimer() {
    DurationEvent event = holder
        .findSession(511, "app_timer_all");
    if (event == null) {
      event = holder.createRecord(511, "app_timer_all");
    }
    return event;
  }

  private void commitDayIfChanged() {
    // The day is taken in the GMT-8 zone, so the change happens at midnight there rather than at
    // local midnight.
    final Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT-8"));
    calendar.setTimeInMillis(System.currentTimeMillis());

    final int currentDay = calendar.get(Calendar.DATE);
    if (currentDay != lastCommitDay) {
      holder.createEvent(511, "app_show_all").send();
      lastCommitDay = currentDay;
      holder.getEnvironment().getSharedPreferences()
          .edit().putInt("app_show_commit_day", lastCommitDay).commit();
    }
  }

  @Override public void onActivityDestroyed(Activity activity) {
    holder.getSessionStore().onDestroyed(activity);
  }

  @Override public void onActivityPaused(Activity activity) {
    holder.getSessionStore().onPaused(activity);
  }

  @Override public void onActivityResumed(final Activity activity) {
    // resumePending is set by a start that finds nothing running or the app in the background; the
    // screen must also be on.
    if (resumePending && isScreenOn(activity)) {
      inForeground = true;
      getTimer().startTimer();
      listener.cancel(213);
      commitDayIfChanged();
    }

    // Clearing the flag once in foreground keeps later resumes from restarting the timer.
    if (inForeground) {
      resumePending = false;
    }
  }

  @Override public void onActivityStarted(final Activity activity) {
    if (startedCount == 0 || !inForeground) {
      resumePending = true;
    }

    // a restart after a configuration change is not counted again
    if (skipNextStart) {
      skipNextStart = false;
      return;
    }

    // A count pushed below zero by unmatched stops is reset before this start is counted.
    if (startedCount < 0) {
      startedCount = 0;
    }
    startedCount++;
  }

  @Override public void onActivityStopped(Activity activity) {
    if (activity.isChangingConfigurations()) {
      skipNextStart = true;
      return;
    }

    startedCount--;
    // Example: two started activities give 2, one stop leaves 1 and the app stays in foreground,
    // and the second stop reaches 0 and the app goes to background.
    if (startedCount == 0) {
      inForeground = false;
      getTimer().stopTimer();
      listener.schedule(213, this);
    }
  }

  @Override public void run() {

  }
}

/*
 * Times one activity with a lazily created Stopwatch and, when the activity leaves, reports an
 * event carrying the elapsed duration plus optional detail fields. In non-detailed mode, the three
 * static start methods and onActivityStopped stamp endTime and call sendEvent. In detailed mode,
 * onActivityPaused reports and onActivityDestroyed pauses the timer, but only for the activity
 * whose hashCode equals activityHash. sendEvent picks a TaskScheduler method from the task type.
 * It then records the listener with Analytics and disables it, whether or not shouldReport allowed
 * the report.
 */
package unnamed;

import android.app.Activity;

import com.cylevio.base.analy.task.TaskScheduler;
import com.cylevio.base.analy.task.TaskType;

import java.util.concurrent.TimeUnit;

public class ActivityListener extends EventBuilder<ActivityListener> {
    protected ActivityListener(){
        super(0,null);
    }
    private boolean includeActivityName = false;
    private boolean includeProcessName = false;
    private boolean includeLifeTime = false;
    private boolean detailed = false;
    private String canonicalName;
    private String activityName;
    private String processName;
    private int activityHash;
    private TimeUnit timeUnit;
    private Stopwatch timer;
    private long startTime;
    private long endTime;

    /**
     * Builds the Stopwatch on first use with whatever timeUnit holds at that moment, so later
     * changes to timeUnit do not affect an existing timer.
     */
    private Stopwatch getTimer() {
        if (timer == null) {
            timer = new Stopwatch(timeUnit);
        }
        return timer;
    }

    /**
     * Acts only in non-detailed mode; startLazy and startCommon below differ only in the task
     * type, which selects the scheduler save method.
     */
    public static void startNow(ActivityListener task) {
        if (task.detailed) {
            return;
        }
        task.endTime = System.currentTimeMillis();
        task.sendEvent(TaskType.now);
    }

    public static void startLazy(ActivityListener task) {
        if (task.detailed) {
            return;
        }
        task.endTime = System.currentTimeMillis();
        task.sendEvent(TaskType.lazy);
    }

    public static void startCommon(ActivityListener task) {
        if (task.detailed) {
            return;
        }
        task.endTime = System.currentTimeMillis();
        task.sendEvent(TaskType.common);
    }

    private void resetTimer() {
        getTimer().pause();
    }

    public long getDuration() {
        return getTimer().getElapsed();
    }

    /**
     * Only pauses the shared timer; it sends no event.
     */
    public void onActivityDestroyed(Activity activity) {
        if (matchesActivity(activity.hashCode()) && detailed) {
            resetTimer();
        }
    }

    public void onActivityStopped() {
        if (!detailed) {
            endTime = System.currentTimeMillis();
            sendEvent(null);
        }
    }

    /**
     * Passing null as the task type makes sendEvent hand the listener to addTask instead of a
     * typed save method.
     */
    public void onActivityPaused(Activity activity) {
        if (matchesActivity(activity.hashCode()) && detailed) {
            endTime = System.currentTimeMillis();
            sendEvent(null);
        }
    }

    public boolean matchesActivity(int hash) {
        return this.activityHash == hash;
    }

    /**
     * Lifetime is endTime minus startTime in the same clock, e.g. start 1000 and end 4500 put
     * 3500. The detail fields are added only when detailed and their own flag are both true.
     */
    private void sendEvent(TaskType taskType) {
        if (shouldReport()) {
            put("event_duration", getDuration());
            if (detailed) {
                if (includeProcessName) {
                    put("process_name", processName);
                }
                if (includeActivityName) {
                    put("activity_name", activityName);
                    put("canonical_name", canonicalName);
                }
                if (includeLifeTime) {
                    put("activity_life_time", (endTime - startTime));
                }
            }
            report();
            if (taskType == null) {
                TaskScheduler.getInstance().addTask(this);
            } else if (taskType == TaskType.common) {
                TaskScheduler.getInstance().saveCommonTask(this);
            } else if (taskType == TaskType.now) {
                TaskScheduler.getInstance().saveNowTask(this);
            } else if (taskType == TaskType.lazy) {
                TaskScheduler.getInstance().saveLazyTask(this);
            }
            Analytics.getInstance().recordItem(this);
            setDisabled(true);
        } else {
            Analytics.getInstance().recordItem(this);
            setDisabled(true);
        }
    }
}

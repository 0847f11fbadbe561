/*
 * An analytics event that carries its elapsed time, measured on a lazily created millisecond
 * Stopwatch. Sending adds event_duration, reports, and hands the event to the TaskScheduler queue
 * matching the type, where null means addTask. Whether or not it reports, the frame is recorded
 * with Analytics and the event is then disabled.
 */
package unnamed;

import com.cylevio.base.analy.task.TaskScheduler;
import com.cylevio.base.analy.task.TaskType;

import java.util.concurrent.TimeUnit;

public class DurationEvent extends EventBuilder<DurationEvent> {
    private Stopwatch timer;
    private boolean paused = true;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    public DurationEvent(int eId, String eventName) {
        super(eId, eventName);
    }

    public static void sendNow(DurationEvent event) {
        event.send(TaskType.now);
    }

    private Stopwatch getTimer() {
        if (timer == null)
            timer = new Stopwatch(timeUnit);
        return timer;
    }

    public static void sendLazy(DurationEvent event) {
        event.send(TaskType.lazy);
    }

    private void send(TaskType type) {
        if (shouldReport()) {
            // The duration is put into the event before report() and queueing.
            put("event_duration", getDuration());
            report();
            if (type == null)
                TaskScheduler.getInstance().addTask(this);
            else if (type == TaskType.common)
                TaskScheduler.getInstance().saveCommonTask(this);
            else if (type == TaskType.now)
                TaskScheduler.getInstance().saveNowTask(this);
            else if (type == TaskType.lazy)
                TaskScheduler.getInstance().saveLazyTask(this);
            Analytics.getInstance().recordFrame(this);
            setDisabled(true);
        } else {
            Analytics.getInstance().recordFrame(this);
            setDisabled(true);
        }
    }

    /**
     * Creates the timer on first use, so an event that was never started reads whatever a fresh
     * Stopwatch reports as elapsed.
     */
    public long getDuration() {
        return getTimer().getElapsed();
    }

    /**
     * Pauses the timer when not paused; paused starts true and is never changed here.
     */
    public void pauseTimer() {
        if (!paused)
            stopTimer();
    }

    public void startTimer() {
        // Starts from the current wall-clock time in milliseconds.
        getTimer().startFrom(System.currentTimeMillis());
    }

    public void restartTimer() {
        if (!paused)
            startTimer();
    }

    public void sendDefault() {
        send((TaskType) null);
    }

    public void stopTimer() {
        getTimer().pause();
    }

    public static void sendCommon(DurationEvent event) {
        event.send(TaskType.common);
    }

}

package unnamed;

import com.cylevio.base.analy.task.TaskScheduler;

/**
 * A one-off event from the Analytics factories: filled with put, then sent once; the classifier
 * picks its queue by source.
 */
public class Event extends EventBuilder<Event> {

    public Event(int eId, String eventName) {
        super(eId, eventName);
    }

    /**
     * Disabled after the call either way, like DurationEvent.
     */
    public void send() {
        if (shouldReport()) {
            report();
            TaskScheduler.getInstance().addTask(this);
        }
        Analytics.getInstance().recordEvent(this);
        setDisabled(true);
    }
}

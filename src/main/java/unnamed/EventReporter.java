/*
 * Reports an event id with a list of integers and a success flag, optionally with a label.
 */
package unnamed;

import java.util.List;

public interface EventReporter {

    public void reportEvent(String eventId, List<Integer> message, boolean successFlag);

    public void reportEventWithLabel(String eventId, List<Integer> message, boolean successFlag, String label);
}

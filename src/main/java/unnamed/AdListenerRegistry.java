/*
 * Keeps three Vector-backed listener lists: ad events, timed events that can be paused, and
 * activity listeners. Lookups by uid and ad id return the first matching entry in insertion order,
 * or null. Bulk pause, resume and activity dispatch lock on the class object, so they are
 * serialized across every instance of the registry, and they skip null entries.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.Vector;

public class AdListenerRegistry {

    private List<Event> adListeners;
    private List<DurationEvent> pausableListeners;
    private List<ActivityListener> activityListeners;

    public AdListenerRegistry() {
        adListeners = new Vector<>();
        pausableListeners = new Vector<>();
        activityListeners = new Vector<>();
    }

    /**
     * Removing null, or removing from an empty list, does nothing; Vector.remove drops only the
     * first entry equal to the listener.
     */
    public void removeAdListener(Event listener) {
        if (listener != null && !adListeners.isEmpty())
            adListeners.remove(listener);
    }

    /**
     * Duplicates are rejected by equals through contains, so adding the same listener twice keeps
     * one entry.
     */
    public void addAdListener(Event listener) {
        if (!adListeners.contains(listener))
            adListeners.add(listener);
    }

    /**
     * Walks the list in insertion order and asks each listener whether it matches the uid and ad
     * id; the first hit wins, and null means nothing matched.
     */
    public Event findAdListener(int uid, String adid) {
        if (!adListeners.isEmpty()) {
            for (Event adListener : adListeners) {
                if (adListener.matches(uid, adid))
                    return adListener;
            }
        }
        return null;
    }

    public DurationEvent findPausable(int uid, String adid) {
        if (!pausableListeners.isEmpty()) {
            for (DurationEvent adListener : pausableListeners) {
                if (adListener.matches(uid, adid))
                    return adListener;
            }
        }
        return null;
    }

    public void removePausable(DurationEvent listener) {
        if (listener != null && !pausableListeners.isEmpty())
            pausableListeners.remove(listener);
    }

    public void addPausable(DurationEvent listener) {
        if (!pausableListeners.contains(listener))
            pausableListeners.add(listener);
    }

    /**
     * Calls pauseTimer on each non-null pausable entry; resumeAll below mirrors this with
     * restartTimer.
     */
    public void pauseAll() {
        synchronized (AdListenerRegistry.class) {
            if (!pausableListeners.isEmpty()) {
                for (DurationEvent pausable : pausableListeners) {
                    if (pausable != null)
                        pausable.pauseTimer();
                }
            }
        }
    }

    public void resumeAll() {
        synchronized (AdListenerRegistry.class) {
            if (!pausableListeners.isEmpty()) {
                for (DurationEvent pausable : pausableListeners) {
                    if (pausable != null)
                        pausable.restartTimer();
                }
            }
        }
    }

    /**
     * Forwards the destroy event to every registered activity listener, skipping nulls.
     */
    public void onDestroyed(Activity activity) {
        synchronized (AdListenerRegistry.class) {
            if (!activityListeners.isEmpty()) {
                for (ActivityListener listener : activityListeners) {
                    if (listener != null)
                        listener.onActivityDestroyed(activity);
                }
            }
        }
    }

    public void removeActivityListener(ActivityListener listener) {
        if (listener != null && !activityListeners.isEmpty())
            activityListeners.remove(listener);
    }

    /**
     * Forwards the pause event to each non-null activity listener, in insertion order.
     */
    public void onPaused(Activity activity) {
        synchronized (AdListenerRegistry.class) {
            if (!activityListeners.isEmpty()) {
                for (ActivityListener listener : activityListeners) {
                    if (listener != null)
                        listener.onActivityPaused(activity);
                }
            }
        }
    }

}

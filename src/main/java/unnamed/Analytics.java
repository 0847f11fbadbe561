/*
 * Holds a process-wide singleton that, once initialized with an AnalyContext, creates Event and
 * DurationEvent objects. Each one goes through the context's event router and is then kept in a
 * lazily built AdListenerRegistry, so later lookups by depth and label can find it. init or
 * initWith must run first: getInstance returns null until then, and most methods read the
 * environment field that initialization sets. Setup starts the task scheduler and, when the
 * context is enabled, registers activity lifecycle callbacks once per singleton.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.cylevio.base.analy.task.TaskScheduler;

public class Analytics {

    public static String agentName = "AnalyAPI";

    private ActivityLifecycleDispatcher lifecycleCallbacks;

    private static Analytics instance;
    private AnalyContext environment;
    private AdListenerRegistry sessionStore;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return instance;
    }

    /**
     * Double-checked creation: the unsynchronized test skips the lock once the singleton exists,
     * and the second test inside the lock stops two racing threads from each building one.
     */
    private static Analytics ensureInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (Analytics.class) {
            if (instance != null) {
                return instance;
            }
            instance = new Analytics();
            return instance;
        }
    }

    private boolean checkEnvironment() {
        if (environment == null) {
            environment = new AnalyServiceRegistry(getContext2());
        }
        return environment.checkInternetPermission();
    }

    /**
     * Runs on every initWith call; the lifecycle step guards itself, so repeated initialization
     * does not register callbacks twice.
     */
    private void setup() {
        checkEnvironment();
        TaskScheduler.init(getEnvironment().getContext());
        getEnvironment().getTaskScheduler();

        maybeRegisterLifecycle();
    }

    public static Analytics init(Context ctx) {
        ContextValidator.validate(ctx);
        return initWith(new AnalyServiceRegistry(ctx));
    }

    public Event createNotice(String message) {
        return createEvent(217, message);
    }

    /**
     * Created on first use by any create method; the find and remove methods never create it and
     * treat its absence as an empty store.
     */
    public AdListenerRegistry getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new AdListenerRegistry();
        }
        return sessionStore;
    }

    public Event createEvent(int level, String message) {
        return createAndRecord(level, message);
    }

    public Context getContext2() {
        return getEnvironment().getContext();
    }

    public Event createInfo(String message) {
        return createEvent(511, message);
    }

    /**
     * Returns early below API 14, where Application has no activity lifecycle callbacks, and when
     * a dispatcher already exists, so registration happens at most once per singleton.
     */
    private void registerLifecycle() {
        if (!isApiAvailable()) {
            return;
        }

        if (lifecycleCallbacks != null) {
            return;
        }

        // The cast requires the application context to be an Application instance.
        Application application = (Application) getContext2().getApplicationContext();
        lifecycleCallbacks = new ActivityLifecycleDispatcher(this);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The router sees the event before it is stored; the store then keeps it until recordEvent
     * removes it.
     */
    private Event createAndRecord(int depth, String label) {
        Event event = new Event(depth, label);
        attachSession(event);
        getSessionStore().addAdListener(event);
        return event;
    }

    public Event createLog(String message) {
        return createEvent(113, message);
    }

    /**
     * With equal arguments, a second call returns the first event for as long as the store still
     * holds it; otherwise a new event is created and stored.
     */
    public Event getOrCreate(int depth, String label) {
        Event event = findEvent(depth, label);
        if (event == null) {
            return createEvent(depth, label);
        }
        return event;
    }

    /**
     * Keeps the same singleton and session store, but replaces the environment and reruns setup on
     * each call.
     */
    public static Analytics initWith(AnalyContext env) {
        ensureInstance();
        instance.environment = env;
        instance.setup();
        return instance;
    }

    public boolean isApiAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public Event createWarn(String message) {
        return createEvent(112, message);
    }

    /**
     * Uses the same value 513 as createTrace, but reuses a stored event with this message instead
     * of always adding a new one.
     */
    public Event createDebug(String message) {
        return getOrCreate(513, message);
    }

    public Event createError(String message) {
        return createEvent(216, message);
    }

    private void maybeRegisterLifecycle() {
        if(getEnvironment().isEnabled()) {
            registerLifecycle();
        }
    }

    /**
     * Null until some create method has built the store.
     */
    public DurationEvent findSession(int depth, String label) {
        return sessionStore != null ? sessionStore.findPausable(depth, label) : null;
    }

    public DurationEvent createRecord(int depth, String label) {
        return createPrivateRecord(depth, label);
    }

    public Event createTrace(String message) {
        return createEvent(513, message);
    }

    public Event createInfoEvent(String message) {
        return createEvent(512, message);
    }

    /**
     * Same sequence as createAndRecord, but the record is stored through addPausable.
     */
    private DurationEvent createPrivateRecord(int depth, String label) {
        DurationEvent record = new DurationEvent(depth, label);
        attachSession(record);
        getSessionStore().addPausable(record);
        return record;
    }

    public AnalyContext getEnvironment() {
        return environment;
    }

    public void setLevel(int level) {
        getEnvironment().setLevel(level);
    }

    /**
     * Routing is skipped when no environment is set; the argument is returned unchanged either
     * way.
     */
    private EventBuilder attachSession(EventBuilder session) {
        if (environment != null) {
            environment.getEventRouter().dispatchReceive(session);
        }
        return session;
    }

    /**
     * Removes the event from the session store so lookups stop finding it; a null event or a store
     * not yet built is ignored.
     */
    public void recordEvent(Event event) {
        if (event != null && sessionStore != null) {
            sessionStore.removeAdListener(event);
        }
    }

    public void recordFrame(DurationEvent entry) {
        if (entry != null && sessionStore != null) {
            sessionStore.removePausable(entry);
        }
    }

    public void recordItem(ActivityListener listener) {
        if (listener != null && sessionStore != null) {
            sessionStore.removeActivityListener(listener);
        }
    }

    public Event findEvent(int depth, String label) {
        return sessionStore != null ? sessionStore.findAdListener(depth, label) : null;
    }

    /**
     * Reuses a stored event the way createDebug does, here with 512, the value createInfoEvent
     * always uses for a new event.
     */
    public Event createStatus(String message) {
        return getOrCreate(512, message);
    }
}

/*
 * Entry point for A/B test configs, kept as a process-wide singleton. init loads cached configs
 * into AbTestConfigStore, starts NtpTimeManager and AbTestHolder, and sets an attribution change
 * callback; it then schedules a remote fetch. registerListener and getConfig pass straight to the
 * store, so they need init to have run first, or dataManager is still null. Refresh listeners
 * collected here go to every fetch task that is scheduled.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class AbTestApi {

    private static AbTestApi instance = new AbTestApi();

    private Context appContext;
    private AbTestConfigStore dataManager;
    private boolean initialized;
    private boolean forceEnabled;
    private com.cylevio.base.tools.PrefsEditor preferences;

    private ArrayList<OnRefreshListener> listeners = new ArrayList<>();

    private AbTestApi() {/*cannot be instantiated */}

    public static synchronized AbTestApi getInstance() {
        if (instance == null) {
            instance = new AbTestApi();
        }
        return instance;
    }

    /**
     * Each call waits 3000 ms and then builds a new AbTestTask with the shared listener list and
     * preferences, so overlapping calls schedule separate tasks.
     */
    private void fetchRemoteConfig() {
        com.cylevio.base.tools.ThreadUtils.postDelayed2(() -> {
            com.cylevio.core.abtest.task.AbTestTask task = new com.cylevio.core.abtest.task.AbTestTask(appContext, listeners, preferences);
            task.startTask();
        }, 3000L);

    }

    /**
     * True when forceEnabled is set or the "abtest" feature flag is on.
     */
    public boolean isEnabled() {
        return forceEnabled || com.cylevio.base.tools.FeatureFlags.isEnabled("abtest");
    }

    /**
     * Only the first call has any effect, and later calls are ignored even with another context.
     * The cache is loaded before the fetch, so getConfig can return stored values while the
     * network request is pending.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        appContext = context.getApplicationContext();
        preferences = com.cylevio.base.tools.PrefsHelper.getPrefs(context, "service_abtest");

        dataManager = AbTestConfigStore.getInstance();
        //load from cache
        dataManager.loadFromCache(context, preferences);

        NtpTimeManager.instance.init(appContext);

        AbTestHolder.instance.init(context, preferences);

        // refetch whenever the watched config changes
        com.cylevio.base.tools.AttributionData.getInstance(appContext).setChangeCallback(() -> fetchRemoteConfig());

        fetchRemoteConfig();
    }

    public void registerListener(int serverId, OnStateChangedListener listener, boolean immediate) {
        dataManager.registerListener(serverId, listener, immediate);
    }


    public <T extends ServerConfig> T getConfig(int serverId, Class<T> cls) {
        return dataManager.getConfig(serverId, cls);
    }

    /**
     * A listener already in the list, compared with equals, is not added twice.
     */
    public void addRefreshListener(OnRefreshListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public NtpTimeManager getConfigService() {
        return NtpTimeManager.instance;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}

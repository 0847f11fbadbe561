/*
 * Builds the analytics environment from the application context and creates each helper only when
 * it is first requested, returning that same instance afterwards. Every lazily built getter is
 * synchronized, so two threads asking at once still get a single object. Several helpers are
 * constructed with this registry, which lets them reach the other helpers through it.
 * getTaskScheduler is not cached here and calls TaskScheduler.init on each call. The AB values
 * "client_ab" and "ab_group" are kept in the private "analy_sdk" shared preferences.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.cylevio.base.analy.task.DefaultTaskClassifier;
import com.cylevio.base.analy.task.DefaultTaskMetrics;
import com.cylevio.base.analy.task.ExponentialBackoff;
import com.cylevio.base.analy.task.TaskCallback;
import com.cylevio.base.analy.task.TaskClassifier;
import com.cylevio.base.analy.task.TaskMetrics;
import com.cylevio.base.analy.task.TaskScheduler;

import java.util.Random;

/**
 * The analytics environment built from the app context: one of each part, made on first use.
 */
public class AnalyServiceRegistry implements AnalyContext {

    private final Context context;
    private SharedPreferences prefs;
    private PreferenceStore preferenceStore;
    private EventStore eventRouter;
    private HostSelector hostSelector;
    private AdFilter adFilter;
    private AppInfo appInfo;
    private TaskClassifier classifier;
    private TaskCallback backoff;
    private TaskMetrics metrics;
    private InterstitialAdapter interstitialAdapter;
    private AliveReporter aliveReporter;

    public AnalyServiceRegistry(Context context) {
        // Holding the application context rather than the caller's context keeps this long-lived
        // registry from retaining an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public synchronized EventStore getEventRouter() {
        if (eventRouter == null) {
            eventRouter = new EventStore(this);
        }
        return eventRouter;
    }

    @Override
    public synchronized HostSelector getHostSelector() {
        if (hostSelector == null) {
            hostSelector = new HostSelector();
        }
        return hostSelector;
    }

    @Override
    public synchronized AdFilter getAdFilter() {
        if (adFilter == null) {
            // ActiveBuyTracker receives the registry, so it can reach the other helpers through
            // it.
            adFilter = new ActiveBuyTracker(this);
        }
        return adFilter;
    }

    @Override
    public synchronized PreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            preferenceStore = new ConfigProvider(this);
        }
        return preferenceStore;
    }

    @Override
    public synchronized AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfoImpl(this);
        }
        return appInfo;
    }

    @Override
    public TaskScheduler getTaskScheduler() {
        // Nothing is stored in a field here; each call goes back to TaskScheduler.init with the
        // app context.
        return TaskScheduler.init(context);
    }

    @Override
    public boolean isEnabled() {
        // Goes through getPreferenceStore, so this call builds the ConfigProvider if nothing has
        // asked for it yet.
        return getPreferenceStore().isEnabled();
    }

    @Override
    public synchronized TaskClassifier getTaskClassifier() {
        if (classifier == null) {
            classifier = new DefaultTaskClassifier();
        }
        return classifier;
    }

    @Override
    public synchronized TaskCallback getBackoff() {
        if (backoff == null) {
            backoff = new ExponentialBackoff();
        }
        return backoff;
    }

    @Override
    public synchronized TaskMetrics getTaskMetrics() {
        if (metrics == null) {
            metrics = new DefaultTaskMetrics(this);
        }
        return metrics;
    }

    @Override
    public synchronized SharedPreferences getSharedPreferences() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("analy_sdk", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public synchronized InterstitialAdapter getInterstitialAdapter() {
        if (interstitialAdapter == null) {
            // Unlike most helpers, this one is given the application context rather than the
            // registry.
            interstitialAdapter = new ActivityClassifier(context);
        }
        return interstitialAdapter;
    }

    @Override
    public synchronized AliveReporter getAliveReporter() {
        if (aliveReporter == null) {
            aliveReporter = new AliveReporter(this);
        }
        return aliveReporter;
    }

    @Override
    public boolean checkInternetPermission() {
        // checkCallingOrSelfPermission also covers the case where the app itself holds INTERNET.
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public synchronized int getClientAb() {
        // A stored 0 means no value has been drawn yet. Drawn values are always from 1 to 100, so
        // a stored value can never look unset.
        int clientAb = getSharedPreferences().getInt("client_ab", 0);
        if (clientAb == 0) {
            // nextInt(100) returns 0 to 99, and adding 1 gives 1 to 100. For example, a draw of 41
            // is stored and returned as 42 from then on.
            clientAb = new Random().nextInt(100) + 1;
            // apply writes in the background. The synchronized method keeps two threads from
            // drawing and storing different values.
            getSharedPreferences().edit().putInt("client_ab", clientAb).apply();
        }
        return clientAb;
    }

    @Override
    public int getGroup() {
        // Returns -1 until setLevel has stored a group.
        return getSharedPreferences().getInt("ab_group", -1);
    }

    @Override
    public void setLevel(int level) {
        // Overwrites the value that getGroup reads.
        getSharedPreferences().edit().putInt("ab_group", level).apply();
    }
}

/*
 * Sends periodic "alive" analytics events, and an "active" event when the install-day info reports
 * a change. The constructor posts checkRunnable after 200 ms, and each run hands off to
 * scheduleNextAlarm. That method reports alive if at least one interval has passed since the time
 * stored in shared preferences. It then registers a receiver for a package-specific action, sets a
 * wake-up alarm for the next check and posts a second check one hour later. The receiver and the
 * delayed post both run checkRunnable again on the same handler, which keeps the cycle going.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cylevio.base.tools.InstallDayCounter;
import com.cylevio.base.tools.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class AliveReporter {
    private static final String TAG = "xcRXS";
    /**
     * Eight hours in milliseconds; a value of zero or below falls back to DEFAULT_ALARM_INTERVAL.
     */
    private int syncInterval = 8 * 60 * 60 * 1000;
    private AnalyContext host;
    private Handler handler;
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any queued posts of this runnable, so an alarm and the hourly post that land
            // close together run one check rather than two.
            handler.removeCallbacks(this);
            if (InstallDayCounter.getInfo(host.getContext(), System.currentTimeMillis()).isChanged()) {
                reportActive();
            }
            scheduleNextAlarm();
        }
    };
    private List<ListenerRegistrar> listeners;
    private ActionReceiver receiver;

    /**
     * An empty upload-process setting returns true, and a value without a leading ":" returns
     * false. Otherwise the result is ProcessUtils.isProcess for the package name plus that suffix.
     */
    public static boolean isBlockedProcess(Context context) {
        String processSuffix = Analytics.getInstance().getEnvironment().getPreferenceStore().getUploadProcess();
        if (TextUtils.isEmpty(processSuffix)){
            return true;
        } else if (!processSuffix.startsWith(":")) {
            return false;
        } else {
            if (ProcessUtils.isProcess(context, context.getPackageName() + processSuffix)){
                return true;
            } else {
                return false;
            }
        }
    }
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action built by getAction is handled, and the check itself runs on handler
            // rather than inside onReceive.
            if (!TextUtils.isEmpty(action) && getAction().equals(action)) {
                handler.post(checkRunnable);
            }
        }

    }


    private void scheduleNextAlarm() {
        long interval = syncInterval > 0 ? syncInterval : AliveReporter.DEFAULT_ALARM_INTERVAL;
        long lastTime = host.getSharedPreferences().getLong(" last_alive_time", 0L);
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // Example with an 8 h interval: last report at 10:00 and now 13:00 gives diff 3 h, so
        // there is no report. Now 19:00 gives 9 h, so it reports and stores 19:00. Math.abs also
        // triggers a report when the stored time lies more than an interval in the future.
        if (Math.abs(diff) >= interval) {
            // commit writes synchronously, so the new time is stored before the event is sent and
            // before the next check reads it.
            host.getSharedPreferences().edit().putLong(" last_alive_time", now).commit();
            reportAlive();
        }

        try {
            registerReceiver2();
            Intent alarmIntent = new Intent(getAction());
            // A fixed request code from the action's hash, together with FLAG_UPDATE_CURRENT,
            // yields the same PendingIntent each time, so each new alarm replaces the previous
            // one.
            PendingIntent pi = PendingIntent.getBroadcast(host.getContext(), (getAction()).hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) host.getContext().getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            // the next check is one interval after the last report, or after now if that was long ago
            long when;
            if (Math.abs(diff) >= interval) {
                when = now + interval;
            } else {
                // Math.min bases the alarm on now when the stored time lies in the future.
                // Example: last 10:00 and now 13:00 with 8 h gives 18:00.
                when = Math.min(lastTime, now) + interval;
            }
            // From API 19 set is inexact, so setExact keeps the alarm at the computed time.
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC_WAKEUP, when, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, when, pi);
            }
            // Queues a check one hour from now on the handler, independent of the alarm, which
            // keeps the cycle going while the process stays alive.
            handler.postDelayed(checkRunnable, AliveReporter.DEFAULT_ALARM_INTERVAL_MIN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registerReceiver2() {
        // The receiver is registered only once; later schedules reuse it.
        if (receiver == null) {
            receiver = new ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(getAction());
            host.getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the reporter must be built on a
     * thread that has one.
     */
    public AliveReporter(AnalyContext host) {
        this.host = host;
        listeners = new ArrayList<>();
        listeners.add(new DeviceInfoCollector(host.getContext()));
        handler = new Handler();
        handler.postDelayed(checkRunnable, AliveReporter.ALIVE_DELAY_MILLIS);
    }

    /**
     * Unlike the alive reports, which call addListener, this passes the event to each registrar's
     * removeListener; by default the only registrar is a DeviceInfoCollector.
     */
    void reportActive() {
        Event event = createEvent("active");
        if (listeners != null) {
            for (ListenerRegistrar listener : listeners) {
                if (listener != null) {
                    listener.removeListener(event);
                }
            }
        }
        event.send();
    }

    /**
     * Package name, underscore and TAG form an action unique to this app, used both for the alarm
     * intent and for the receiver filter.
     */
    String getAction() {
        return host.getContext().getPackageName() + "_" + TAG;
    }

    public void reportAlive() {
        Event event = createEvent("alive");
        if (listeners != null) {
            for (ListenerRegistrar listener : listeners) {
                if (listener != null) {
                    listener.addListener(event);
                }
            }
        }
        event.send();
    }

    private Event createEvent(String eventName) {
        Event event = newEvent(eventName);
        event.put("install_source", getInstallSource(host.getContext()));
        return event;
    }

    /**
     * The concatenation turns a null installer name into "null", while an exception leaves the
     * result as an empty string.
     */
    private String getInstallSource(Context context) {
        String source = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            source += packageManager.getInstallerPackageName(context.getPackageName());
        } catch (Exception ex) {
        }
        return source;
    }

    public void reportAliveAb() {
        Event event = createEvent("alive_ab");
        if (listeners != null) {
            for (ListenerRegistrar listener : listeners) {
                if (listener != null) {
                    listener.addListener(event);
                }
            }
        }
        event.send();
    }

    private static final long ALIVE_DELAY_MILLIS = 200;
    private static final long DEFAULT_ALARM_INTERVAL = 8 * 60 * 60 * 1000;
    private static final long DEFAULT_ALARM_INTERVAL_MIN = 60 * 60 * 1000;

    /**
     * Initialises the Analytics singleton with the host context if it does not exist yet.
     */
    private Event newEvent(String eventName) {
        Analytics bs = Analytics.getInstance();
        if (bs == null) {
            bs = Analytics.init(host.getContext());
        }
        return bs.createWarn(eventName);
    }
}

/*
 * Provides an NTP-corrected clock through a shared instance. init() must run first, because it
 * opens the preference store that records the first device and NTP install times. syncTime()
 * stores an NTP time with the elapsedRealtime taken at that moment; until then currentTimeMillis()
 * returns device time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.ThreadUtils;

import java.util.Date;

public class NtpTimeManager implements Runnable {

    /**
     * 单例
     */
    public static NtpTimeManager instance = new NtpTimeManager();
    private PrefsEditor store;
    private long ntpTime;

    private long elapsedAtSync;

    private boolean synced;

    private void saveInstallTime() {
        long install = store.getLong("system_time_install", 0);
        // Zero means no install time is stored yet, so only the first call writes one.
        if(install == 0){
            store.putLong("system_time_install", System.currentTimeMillis());
        }
    }

    public boolean isSynced() {
        return synced;
    }

    @Override
    public void run() {
        NtpRequester.instance.request();
    }

    public void init(Context context) {
        Context context1 = context.getApplicationContext();
        store = PrefsHelper.getPrefs(context, "ab_NTP");
        NtpRequester.instance.init(context1);
        saveInstallTime();
    }

    public void saveNtpInstallTime(long ntpTimeSync) {
        long ntpInstall = store.getLong("ntp_time_install", 0);
        if (ntpInstall == 0) {
            store.putLong("ntp_time_install", ntpTimeSync);
        }
    }

    /**
     * 当前的时间戳，用ntp进行替换
     */
    public long currentTimeMillis() {
        if (!synced)
            return System.currentTimeMillis();
        // Advances the synced NTP time by monotonic elapsed time, so device clock changes do not
        // affect it. For example, synced at 1,000,000 with elapsed 5,000, an elapsed of 8,000 now
        // gives 1,003,000.
        return ntpTime + SystemClock.elapsedRealtime() - elapsedAtSync;
    }

    public void syncTime(final long timeSync) {
        ThreadUtils.post(() -> {
            // Non-positive times are ignored and change nothing.
            if (timeSync <= 0)
                return;
            saveNtpInstallTime(timeSync);
            ntpTime = timeSync;
            elapsedAtSync = SystemClock.elapsedRealtime();
            synced = true;
            if (LogUtils.isEnabled()) {
                LogUtils.info("ABTestAPI", "Ntp,NtpTime=", new Date(timeSync).toString(), "--cu:" + timeSync);
            }
        });
    }
}

/*
 * Gathers app and device attributes into one EventParams object that getEventParams returns and
 * keeps mutating. The constructor reads package info, device identifiers, locale, screen data, an
 * A/B value and attribution fields, then registers itself as an attribution observer. Each later
 * attribution change rewrites those four fields and flushes the host's task scheduler.
 * getEventParams fills in what the constructor may lack: the uuid if it is empty, the memory total
 * once, and the advertising id on every call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.cylevio.base.tools.DeviceIdUtils;
import com.cylevio.base.tools.InstallDayCounter;
import com.cylevio.base.tools.AttributionData;
import com.cylevio.base.tools.MemoryInfo;
import com.cylevio.base.tools.ProductIdProvider;
import com.cylevio.base.tools.ScreenUtils;

import java.util.Locale;

public class AppInfoImpl implements AppInfo, AttributionData.ChangeObserver {

    AnalyContext host;

    String uuid;
    EventParams params = new EventParams();
    long firstInstallTime = 0;
    long lastUpdateTime = 0;
    String versionName = "";
    int versionCode = 0;
    AttributionData mediaTracker;
    int memoryKb;

    public AppInfoImpl(AnalyContext host) {
        // Only NameNotFoundException is caught; if the package lookup throws, every later step is
        // skipped. That leaves params empty, the version fields at their defaults and no
        // attribution observer registered.
        try {
            this.host = host;
            Context context = host.getContext();
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            this.firstInstallTime = info.firstInstallTime;
            this.lastUpdateTime = info.lastUpdateTime;
            // PackageInfo.versionName may be null, replacing the empty-string default.
            this.versionName = info.versionName;
            this.versionCode = info.versionCode;

            int productId = ProductIdProvider.getProductId(context);
            params.put("product_id", productId);
            params.put("package_name", packageName);
            params.put("os", 1);
            params.put("phone_model", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            params.put("os_version", TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);
            params.put("imsi", getImsi());
            params.put("imei", getImei());
            uuid = getUuid();
            params.put("uuid", uuid);
            Locale locale = context.getResources().getConfiguration().locale;
            params.put("os_language", locale.getLanguage());
            params.put("country", locale.getCountry());
            params.put("dpi", ScreenUtils.getDensityDpi());
            Point point = ScreenUtils.getRealSize(context);
            // Width and height are joined with a multiplication sign, e.g. a 1080 by 1920 screen
            // gives 1080×1920.
            params.put("screen_wh", point.x + "\u00D7" + point.y);
            params.put("screen_inchu", ScreenUtils.getScreenInches(context));

            // A per-launch number: the hash of the current millisecond time written as a string,
            // made absolute, then reduced modulo 1000.
            int processUuid = Math.abs(("" + System.currentTimeMillis()).hashCode()) % 1000;
            params.put("process_uuid", processUuid);

            params.put("client_ab", host.getClientAb());

            // Only upgrade users get the version fields and SDK version string; fresh installs
            // carry none of these keys.
            if (this.isUpgradeUser()) {
                // upgrade user
                params.put("is_upgrade_user", 1);
                params.put("version_name", versionName);
                params.put("version_code", versionCode);
                params.put("stats_sdk_version", "3.1.0.f0c5f7a");
            }
            mediaTracker = AttributionData.getInstance(context);
            params.put("media_source", mediaTracker.getMediaSource());
            params.put("campaign", mediaTracker.getMediaCampaign());
            params.put("adset", mediaTracker.getAdsetTag());
            params.put("adgroup", mediaTracker.getMediaAdgroupKey());
            mediaTracker.addObserver(this, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored value wins, and a freshly read non-empty value is stored for next time. An empty
     * result comes back as an empty string and is not stored, so the device is queried again on
     * the next call.
     */
    private String getImsi() {
        String imsi = host.getSharedPreferences().getString("imsi", null);
        if(!TextUtils.isEmpty(imsi)){
            return imsi;
        }
        imsi = DeviceIdUtils.getImsi(host.getContext());
        if (!TextUtils.isEmpty(imsi)) {
            host.getSharedPreferences().edit().putString("imsi", imsi).apply();
        } else {
            imsi = "";
        }
        return imsi;
    }

    /**
     * Same caching rule as getImsi, under the imei key.
     */
    private String getImei(){
        String imei = host.getSharedPreferences().getString("imei", null);
        if(!TextUtils.isEmpty(imei)){
            return imei;
        }
        imei = DeviceIdUtils.getImei(host.getContext());
        if (!TextUtils.isEmpty(imei)) {
            host.getSharedPreferences().edit().putString("imei", imei).apply();
        }else{
            imei = "";
        }
        return imei;
    }

    @Override
    public boolean isUpgradeUser() {
        // At first install the two times are equal, so this is false; any later update time makes
        // it true.
        return lastUpdateTime > firstInstallTime;
    }

    @Override
    public EventParams getEventParams() {
        // Retries the Android id when the constructor got none.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUuid();
            params.put("uuid", uuid);
        }
        // Refetched on every call, so the returned params always carry the latest advertising id.
        params.put("google_aid", getAdvertisingId());
        // The total is divided by 1024, e.g. 4294967296 becomes 4194304. It is set once, but
        // retried on each call while the result stays zero.
        if (memoryKb == 0) {
            memoryKb = (int) (MemoryInfo.getTotalMemory() / 1024L);
            params.put("memory", memoryKb);
        }
        return params;
    }

    public String getAdvertisingId() {
        return DeviceIdUtils.getAdvertisingIdSync(host.getContext());
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    public String getUuid() {
        return DeviceIdUtils.getAndroidId(host.getContext());
    }

    @Override
    public void onChanged(AttributionData tracker) {
        // Overwrites the four keys the constructor set, then asks the host's task scheduler to
        // flush.
        params.put("media_source", tracker.getMediaSource());
        params.put("campaign", tracker.getMediaCampaign());
        params.put("adset", tracker.getAdsetTag());
        params.put("adgroup", tracker.getMediaAdgroupKey());
        host.getTaskScheduler().flush();
    }

    @Override
    public int getInstallDays() {
        return InstallDayCounter.getInstallDays(host.getContext(), System.currentTimeMillis());
    }
}

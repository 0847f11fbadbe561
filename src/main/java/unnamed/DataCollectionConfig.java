/*
 * Decides once, at construction, whether data collection is enabled, and caches the answer in an
 * AtomicBoolean that isEnabled reads. The flag comes first from a preferences file named by the
 * persistence key, then from the manifest's meta-data. It defaults to true when neither has it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionConfig {
    private final Context context;
    private final SharedPreferences prefs;
    private final AtomicBoolean enabled;

    public DataCollectionConfig(Context context, String persistenceKey, AdEventMarker2 deviceInfoCollector) {
        // On API 24 and above the preferences live in device-protected storage, so they can be
        // read before the user unlocks the device.
        this.context = getStorageContext(context);
        // Preferences and package lookups both use the storage context.
        this.prefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.enabled = new AtomicBoolean(this.readEnabledFlag());

    }

    private boolean readEnabledFlag() {
        // A stored preference wins over the manifest; the default of true passed to getBoolean
        // never applies, because the key is known to exist.
        if (this.prefs.contains("firebase_data_collection_default_enabled")) {
            return this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Reached when there is no package manager, no meta-data entry, or the package lookup
            // throws NameNotFoundException.
            return true;
        }
    }

    private static Context getStorageContext(Context context) {
        // A context that is already device-protected is returned as it is.
        return Build.VERSION.SDK_INT >= 24 && !ContextCompat.isDeviceProtectedStorage(context) ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
    }

    public boolean isEnabled() {
        return this.enabled.get();
    }
}

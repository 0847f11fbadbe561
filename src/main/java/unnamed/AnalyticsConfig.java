/*
 * Loads the analy_sdk section of the product config once, at construction, and answers typed
 * lookups from it. Every lookup falls back to the caller's default whenever the section is
 * missing.
 */
package unnamed;

import android.content.Context;

import com.cylevio.base.tools.ProductIdProvider;

import org.json.JSONObject;

public class AnalyticsConfig implements PreferenceStore {
    JSONObject config;

    AnalyticsConfig(AnalyContext sdkContext) {
        final Context context = sdkContext.getContext();
        JSONObject object = ProductIdProvider.readConfig(context);
        if (object != null) {
            if (object.has("analy_sdk")) {
                config = object.optJSONObject("analy_sdk");
            }
        }
        // The config is marked as read whether or not the config or the section existed.
        ProductIdProvider.markConfigRead(context);
    }

    @Override
    public String getUploadProcess() {
        if (config != null) {
            // Passing null as the fallback makes a missing key return null rather than an empty
            // string.
            return config.optString("up_db_data_process", null);
        }
        return null;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (config == null) {
            return defaultValue;
        }

        return config.optInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (config == null) {
            return defaultValue;
        }

        return config.optString(key, defaultValue);
    }

    @Override
    public boolean isEnabled() {
        // Enabled unless the section exists and sets app_timer_open to false.
        return (config == null) ? true : config.optBoolean("app_timer_open", true);
    }
}

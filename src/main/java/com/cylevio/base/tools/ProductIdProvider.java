package com.cylevio.base.tools;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * The product config shipped with the app (assets/product_config.json): the product id, the SDK
 * sections (analy_sdk, ab_sdk, ads_sdk, from_sdk), the reward configs keyed by product id and the
 * contact section "lians". Read once and kept.
 */
public class ProductIdProvider {
    private static final String TAG = "ProductIdProvider";
    private static final String CONFIG_FILE = "product_config.json";
    static JSONObject config;

    /**
     * Null when the file is missing or unreadable.
     */
    public static synchronized JSONObject readConfig(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                config = new JSONObject(new String(FileUtils.readFully(in, in.available()), "UTF-8"));
            } catch (Exception e) {
                LogUtils.error(TAG, "read " + CONFIG_FILE + " failed: " + e);
            }
        }
        return config;
    }

    /**
     * Logs the product the SDKs were configured for, once the config has been read.
     */
    public static void markConfigRead(Context context) {
        LogUtils.debug(TAG, "product config read, product_id=" + getProductId(context));
    }

    public static int getProductId(Context context) {
        JSONObject object = readConfig(context);
        return object == null ? 0 : object.optInt("product_id");
    }

    public static JSONObject getJsonConfig(Context context, String key) {
        JSONObject object = readConfig(context);
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONObject getLians(Context context) {
        return getJsonConfig(context, "lians");
    }
}

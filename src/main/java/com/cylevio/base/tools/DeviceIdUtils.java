package com.cylevio.base.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import unnamed.StringCallback;

/**
 * Device identifiers. Without the phone-state permission IMSI and IMEI are "". The advertising id
 * needs Google Play services, which this build has none of, so it is "" and ads are not
 * personalised.
 */
public class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAdvertisingIdSync(Context context) {
        return "";
    }

    /**
     * Looks the advertising id up off the main thread and hands it back there.
     */
    public static void fetchGaIdAsync(Context context, StringCallback callback) {
        ThreadUtils.post(() -> {
            String id = getAdvertisingIdSync(context);
            ThreadUtils.runOnUiThread(() -> callback.onResult(id));
        });
    }

    public static boolean isAdGranted(Context context) {
        return !TextUtils.isEmpty(getAdvertisingIdSync(context));
    }
}

/*
 * Reads ConnectivityManager's active network and classifies it. A missing manager, no active
 * network or a network that is not connected all count as offline.
 */
package com.cylevio.base.tools;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Connectivity checks on the active network.
 */
public class NetworkInfo {

    /**
     * The return type is fully qualified because this class's own name shadows
     * android.net.NetworkInfo.
     */
    private static android.net.NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than TYPE_WIFI, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}

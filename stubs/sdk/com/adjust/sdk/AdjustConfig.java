/*
 * Stand-in for the Adjust SDK's AdjustConfig (4.x API).
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    OnAttributionChangedListener onAttributionChangedListener;

    /**
     * Ignores all three arguments, which the real config keeps and checks.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    public void setSendInBackground(boolean sendInBackground) {
    }
}

/*
 * Logs ad messages under the tag "AdsAPI". It joins all parts with no separator and does nothing
 * when LogUtils logging is disabled.
 */
package com.cylevio.core.ads;

import com.cylevio.base.tools.LogUtils;

public class AdsLog {


    public static void logRaw(String... message) {
        if (LogUtils.isEnabled()) {
            LogUtils.info("AdsAPI", joinAll(message).toString());
        }

    }

    private static StringBuilder joinAll(String... message) {
        StringBuilder sb = new StringBuilder();
        for (String msg : message) {
            sb.append(msg);
        }
        return sb;
    }

    /**
     * Levels differ from the names: logDebug writes at error level, logError at warn, logInfo at
     * debug and logRaw at info.
     */
    public static void logDebug(String... message) {
        if (LogUtils.isEnabled()) {
            LogUtils.error("AdsAPI", joinAll(message).toString());
        }
    }

    public static void logError(String... message) {
        if (LogUtils.isEnabled()) {
            LogUtils.warn("AdsAPI", joinAll(message).toString());
        }
    }

    public static void logInfo(String... message) {
        if (LogUtils.isEnabled()) {
            LogUtils.debug("AdsAPI", joinAll(message).toString());
        }
    }
}

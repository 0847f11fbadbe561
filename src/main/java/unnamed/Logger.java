/*
 * Debug logging under the tag "ServiceLocator"; for example, debug("count", 3) logs "count: 3".
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;

final class Logger {
    private static final String TAG = "ServiceLocator";

    static void debug(String message, Object value) {
        LogUtils.debug(TAG, message + ": " + value);
    }
}

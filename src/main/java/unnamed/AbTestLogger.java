/*
 * Sends A/B test request outcome events through the shared Analytics instance. The success and
 * failure methods both go through one private method, which creates the named event, puts five
 * string fields and sends it. setLogLevel only changes the analytics level.
 */
package unnamed;

import android.text.TextUtils;

/**
 * AB test 请求结果埋点
 */

public class AbTestLogger {

    public static void logRequestSuccess(String serverIds, String ebKey2, String userTraceId) {
        logEvent("", "ab_request_success", serverIds, "", ebKey2, userTraceId);
    }

    public static void logRequestFail(String abReason, String serverIds, String ebKey1) {
        logEvent(abReason, "ab_request_fail", serverIds, ebKey1, "", "");
    }

    private static void logEvent(String abReason,
                                 String eventName,
                                 String serverIds,
                                 String ebKey1,
                                 String ebKey2,
                                 String userTraceId) {
        Event event = Analytics.getInstance().createInfo(eventName);
        // Null or empty values for these four fields become an empty string, so each key is always
        // put with a non-null value; serverIds is put exactly as passed, even if null.
        abReason = TextUtils.isEmpty(abReason) ? "" : abReason;
        ebKey1 = TextUtils.isEmpty(ebKey1) ? "" : ebKey1;
        ebKey2 = TextUtils.isEmpty(ebKey2) ? "" : ebKey2;
        userTraceId = TextUtils.isEmpty(userTraceId) ? "" : userTraceId;
        event.put("ab_reason", abReason);
        event.put("eb_key1", ebKey1);
        event.put("server_ids", serverIds);
        event.put("eb_key2", ebKey2);
        event.put("user_trace_id", userTraceId);
        event.send();
    }

    public static void setLogLevel(int level) {
        Analytics.getInstance().setLevel(level);
    }
}

/*
 * Sends the active_buy attribution event to the in-house analytics and, when present, to AppsFlyer
 * and Adjust. track turns a string map into JSON and passes it to trackAttribution.
 * trackAttribution waits for the advertising id from DeviceIdUtils, then sends the same attr_url
 * and googleaid pair to each enabled target. flush pushes queued analytics data out through the
 * task scheduler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.cylevio.base.tools.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 云控事件跟踪
 */
public class AnalyticsEventTracker {
    /**
     * 转化为Json
     */
    private static String toJson(Map<String, String> prop) {
        // Returns null for a null or empty map, and also when building the JSON throws, so
        // attr_url may be null. For example, {trackerName=x} gives {"trackerName":"x"}.
        String json = null;
        if (prop == null || prop.isEmpty()) return null;
        try {
            JSONObject jsonObject = new JSONObject(prop);
            json = jsonObject.toString();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return json;
    }

    /**
     * 上传队列中所有数据的操作
     */
    public static void flush() {
        // Any exception is swallowed, so flush never throws to its caller.
        try {
            Analytics analytics = Analytics.getInstance();
            analytics.getEnvironment().getTaskScheduler().flush();
        } catch (Exception ignored) {
        }
    }

    /**
     * 广告归因跟踪
     *
     * @param context 上下文
     * @param prop    属性
     */
    public static void track(final Context context, Map<String, String> prop) {
        trackAttribution(context, toJson(prop));
    }

    /**
     * 云控数据埋点
     *
     * @param context 应用上下文
     * @param attr    广告归因数据
     */
    public static void trackAttribution(final Context context, String attr) {
        // Every send happens inside this callback, so nothing goes out until the advertising id
        // lookup returns.
        DeviceIdUtils.fetchGaIdAsync(context, aid -> {
            Event event = newEvent("active_buy");
            event.put("attr_url", attr);
            event.put("googleaid", aid);
            event.send();
            if (AttributionInitializer.hasAppsFlyer()) {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("attr_url", attr);
                eventValue.put("googleaid", aid);
                AppsFlyerLib.getInstance().trackEvent(context, "active_buy", eventValue);
            }
            if (AttributionInitializer.hasAdjust()) {
                AdjustManager adjustMgr = AdjustManager.getInstance();
                String eventToken = adjustMgr.getEventToken();
                // Adjust is skipped when AdjustManager has no event token, for example when init
                // found no from_sdk config.
                if (!TextUtils.isEmpty(eventToken)) {
                    AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                    adjustEvent.addCallbackParameter("attr_url", attr);
                    adjustEvent.addCallbackParameter("googleaid", aid);
                    Adjust.trackEvent(adjustEvent);
                }

            }
        });
    }

    /**
     * Uses createLog, unlike AdEventLogger, which uses createTrace.
     */
    private static Event newEvent(String eventName) {
        return Analytics.getInstance().createLog(eventName);
    }
}

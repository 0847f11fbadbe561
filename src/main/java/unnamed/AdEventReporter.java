/*
 * Builds analytics events for each stage of an ad's life (load success and failure, request,
 * request out, retry, request failure, reward, show, client show, click and close), filling them
 * with the slot's module, position, enter, configure and user-trace ids plus unit, style and
 * source details. The two load reporters create events through createInfo, send them at once and
 * are synchronized on the class. Every build method creates its event through createError and
 * returns it without calling send, so the caller must send it. The show and click builders also
 * write to the AdsManager ad recorder while building.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdsManager;
import com.cylevio.core.ads.Style;

public class AdEventReporter {
    /*
    ================================================
                 广告加载事件
    ================================================
    */
    public static synchronized void reportLoadSuccess(AdSlot slot, AdWaterfall stats, AdController controller) {
        // Load events use the key "ad_style", while the request-side builders below use
        // "ads_style".
        Event event = createEvent("ad_load_suc");

        event.put("module_id", slot.getModuleId());
        event.put("position_id", slot.getPositionId());
        event.put("configure_id", slot.getConfigureId());
        event.put("user_trace_id", slot.getUserTraceId());
        event.put("enter_id", slot.getEnterId());
        // The waterfall supplies both the index of the entry that loaded and the elapsed time
        // since loading began.
        event.put("ad_index", stats.getCurrentIndex());
        event.put("ads_unit_id", controller.getConfig().getUnitId());
        event.put("ad_style", controller.getConfig().getStyle().getName());
        event.put("ads_source", controller.getConfig().getStyle().getSourceId());
        event.put("consume_time", stats.getElapsedTime());

        // the loaded ad object tells the actual style
        if (!controller.isStyleFixed()) {
            event.put("ad_style", getBannerName(controller.getStyle(),
                    controller.getAdLoader().getExtra()));
        }

        event.send();
    }

    /**
     * Unlike success, a failure event carries no unit, style or source; it records the error's
     * code and its full toString text as "msg".
     */
    public static synchronized void reportLoadFail(AdSlot slot, AdWaterfall stats, AdError2 error) {
        Event event = createEvent("ad_load_fail");

        event.put("module_id", slot.getModuleId());
        event.put("position_id", slot.getPositionId());
        event.put("configure_id", slot.getConfigureId());
        event.put("enter_id", slot.getEnterId());
        event.put("user_trace_id", slot.getUserTraceId());
        event.put("error_code", error.getCode());
        event.put("msg", error.toString());
        event.put("consume_time", stats.getElapsedTime());
        event.send();
    }

    /**
     * Shared by buildRequestEvent and buildStyleRequestEvent, which differ only in how the
     * "ads_style" value is chosen.
     */
    private static Event buildRequest(AdSlot adSlot, Style style, String adUnitId, String styleName) {
        Event event = createTrackedEvent("ad_request");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);

        event.put("ads_style", styleName);

        event.put("ads_source", style.getSourceId());
        return event;
    }

    /**
     * Use when a loaded ad object is at hand, so the style name can come from it.
     */
    public static Event buildRequestEvent(AdSlot adSlot, Style style, String adUnitId, Object banner) {
        String bannerName = getBannerName(style, banner);
        return buildRequest(adSlot, style, adUnitId, bannerName);
    }
    /**
     * Uses the configured style's name unchanged, with no lookup from an ad object.
     */
    public static Event buildStyleRequestEvent(AdSlot adSlot, Style style, String adUnitId) {
        return buildRequest(adSlot, style, adUnitId, style.getName());
    }

    /**
     * consume_time is always written here, even when it is 0, unlike the retry, fail, reward,
     * show, client-show and close builders.
     */
    public static Event buildRequestOutEvent(AdSlot adSlot, String adUnitId, Style style, long consumeTime) {
        Event event = createTrackedEvent("ad_request_out");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);
        event.put("consume_time", consumeTime);

        event.put("ads_style", style.getName());

        event.put("ads_source", style.getSourceId());
        return event;
    }

    /**
     * Example: if the name derived from the banner is empty or equals the unknown style's name,
     * the configured style's name is returned; any other derived name is returned as is.
     */
    private static String getBannerName(Style style, Object banner) {
        String name = Style.getBannerName(banner);
        if (TextUtils.isEmpty(name) || name.equals(Style.unknown.getName())) {
            return style.getName();
        }
        return name;
    }

    private static Event buildRequestRetryEvent(AdSlot adSlot, Style style, String adUnitId, String styleName, long consumeTime) {
        Event event = createTrackedEvent("ad_request_re");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);
        event.put("ads_style", styleName);
        event.put("ads_source", style.getSourceId());
        // A zero or negative duration leaves the consume_time key out of the event entirely.
        if (consumeTime > 0) {
            event.put("consume_time", consumeTime);
        }
        return event;
    }

    public static Event buildRetryEvent(AdSlot adSlot, Style style, String adUnitId, Object banner, long consumeTime) {
        String styleName = getBannerName(style, banner);
        return buildRequestRetryEvent(adSlot, style, adUnitId, styleName, consumeTime);
    }

    /**
     * Takes the style name directly rather than resolving it from an ad object, so the caller
     * decides which name is reported.
     */
    public static Event buildRequestFailEvent(AdSlot adSlot, Style style, String adUnitId, String styleName, long consumeTime, String msg) {
        Event event = createTrackedEvent("ad_request_fail");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);

        event.put("ads_style", styleName);
        event.put("ads_source", style.getSourceId());
        event.put("msg", msg);
        if (consumeTime > 0) {
            event.put("consume_time", consumeTime);
        }

        return event;
    }

    /**
     * The reward event always reports the configured style name, since no ad object is passed in.
     */
    public static Event buildRewardedEvent(AdSlot adSlot, Style style, String adUnitId, long consumeTime) {
        Event event = createTrackedEvent("ad_rewarded");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);
        event.put("ads_style", style.getName());
        event.put("ads_source", style.getSourceId());
        if (consumeTime > 0) {
            event.put("consume_time", consumeTime);
        }
        return event;
    }

    public static Event buildShowEvent(AdSlot adSlot, Style style, String adUnitId, Object banner, long consumeTime) {
        String styleName = getBannerName(style, banner);
        Event event = createTrackedEvent("ad_show");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);

        event.put("ads_style", styleName);

        event.put("ads_source", style.getSourceId());
        if (consumeTime > 0) {
            event.put("consume_time", consumeTime);
        }
        // The show is recorded when the event is built, not when it is sent, so building an event
        // that is never sent still counts as a show.
        AdsManager.getInstance().getAdRecorder().recordShow(style, adSlot);
        return event;
    }

    public static Event buildClickEvent(AdSlot adSlot, Style style, String adUnitId, Object banner, long consumeTime) {
        String styleName = getBannerName(style, banner);
        // The click is recorded before the event exists; as with shows, it counts even if the
        // returned event is never sent. consume_time is written below without the positive check
        // used elsewhere.
        AdsManager.getInstance().getAdRecorder().recordClick(style, adSlot);
        Event event = createTrackedEvent("ad_click");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);

        event.put("ads_style", styleName);
        event.put("consume_time", consumeTime);

        event.put("ads_source", style.getSourceId());
        return event;
    }

    /**
     * Same fields and rules as buildShowEvent, but it writes nothing to the ad recorder.
     */
    public static Event buildClientShowEvent(AdSlot adSlot, Style style, String adUnitId, Object banner, long consumeTime) {
        String styleName = getBannerName(style, banner);
        Event event = createTrackedEvent("ad_client_show");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);

        event.put("ads_style", styleName);

        event.put("ads_source", style.getSourceId());
        if (consumeTime > 0) {
            event.put("consume_time", consumeTime);
        }
        return event;
    }

    public static Event buildAdCloseEvent(AdSlot adSlot, Style style, String adUnitId, Object banner, long consumeTime) {
        String styleName = getBannerName(style, banner);
        Event event = createTrackedEvent("ad_close");

        event.put("module_id", adSlot.getModuleId());
        event.put("position_id", adSlot.getPositionId());
        event.put("enter_id", adSlot.getEnterId());
        event.put("configure_id", adSlot.getConfigureId());
        event.put("user_trace_id", adSlot.getUserTraceId());
        event.put("ads_unit_id", adUnitId);

        event.put("ads_style", styleName);

        event.put("ads_source", style.getSourceId());
        if (consumeTime > 0) {
            event.put("consume_time", consumeTime);
        }
        return event;
    }

    /**
     * Used only by the two load reporters, which send the event themselves.
     */
    private static Event createEvent(String name) {
        return Analytics.getInstance().createInfo(name);
    }

    /**
     * Every build method obtains its event here, so they all go through createError rather than
     * createInfo.
     */
    private static Event createTrackedEvent(String name) {
        return Analytics.getInstance().createError(name);
    }
}

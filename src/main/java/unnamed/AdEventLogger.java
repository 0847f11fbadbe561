/*
 * Builds and sends ad lifecycle analytics events for trigger, show-load, hide-load, show, click
 * and fail. Each public method gets an event from newEvent, fills it with keys read from the
 * AdEntry and, where given, the AdController or error, then calls send once. The methods share no
 * state. Every one reads adEntry.getSettings().params, so the entry and its settings must be
 * non-null. Event names and keys are fixed strings, so changing one changes what is reported.
 */
package unnamed;

public class AdEventLogger {
    /**
     * 广告显示成功上报
     *
     * @param adEntry     业务广告实例,必要
     * @param consumeTime 广告加载消耗的时间
     * @param adControl   广告单元
     */
    public static void logShow(AdEntry adEntry, long consumeTime, com.cylevio.core.ads.AdController adControl) {
        // Platform name, index, configure id and style all come from the controller. Unlike
        // logTrigger, the configure id here is the controller's, not the one in the entry
        // settings.
        Event event = newEvent("adc_show");
        event.put("module_id", adEntry.getModuleId());
        event.put("position_id", adEntry.getPositionId());
        event.put("enter_id", adEntry.getEnterId());                        // 广告入口id
        // The user_trace_id key carries the settings' retryTimes value, as it does in every method
        // of this class.
        event.put("user_trace_id", adEntry.getSettings().params.retryTimes);
        event.put("ads_unit_id", adControl.getPlatformName());
        event.put("consume_time", consumeTime);
        event.put("ad_index", adControl.getIndex());                        // 广告平台内部索引
        event.put("configure_id", adControl.getConfigureId());              // 广告配置id
        event.put("ads_style", adControl.getStyle().getName());             // 广告对应风格
        // Stored as 1 or 0 rather than a boolean, taken from adControl.isPaused(); true gives 1.
        event.put("is_cache", adControl.isPaused() ? 1 : 0);         // 是否是缓存广告
        event.put("ads_source", adControl.getStyle().getSourceId());
        event.send();
    }

    /**
     * Every method here goes through this helper, so all these events are created with
     * createTrace. AnalyticsEventTracker uses createLog instead.
     */
    private static Event newEvent(String eventName) {
        return Analytics.getInstance().createTrace(eventName);
    }

    /**
     * 广告控制器上报
     *
     * @param adEntry  广告实例
     * @param isCached 是否包含缓存
     */
    public static void logTrigger(AdEntry adEntry, boolean isCached) {
        Event trace = newEvent("adc_trigger");
        trace.put("module_id", adEntry.getModuleId());
        trace.put("position_id", adEntry.getPositionId());
        trace.put("enter_id", adEntry.getEnterId());
        trace.put("configure_id", adEntry.getSettings().params.configureId);
        trace.put("user_trace_id", adEntry.getSettings().params.retryTimes);
        // A true isCached gives 1 and false gives 0, the same encoding the show and click events
        // use.
        trace.put("is_cache", isCached ? 1 : 0);
        trace.send();
    }

    /**
     * 广告加载失败上报
     *
     * @param adEntry     广告业务
     * @param consumeTime 耗时
     * @param error       加载失败原因
     */
    public static void logFail(AdEntry adEntry, long consumeTime, com.cylevio.core.ads.AdError2 error) {
        Event fail = newEvent("adc_fail");
        fail.put("module_id", adEntry.getModuleId());
        fail.put("position_id", adEntry.getPositionId());
        fail.put("enter_id", adEntry.getEnterId());
        fail.put("configure_id", adEntry.getSettings().params.configureId);
        fail.put("user_trace_id", adEntry.getSettings().params.retryTimes);
        // error must be non-null here, whereas logHideLoad accepts a null error.
        fail.put("error_code", error.getCode());
        fail.put("msg", error.getMessage());
        fail.put("consume_time", consumeTime);
        fail.send();
    }

    /**
     * adc_showload上报
     *
     * @param adEntry 广告实例,必要
     */
    public static void logShowLoad(AdEntry adEntry) {
        Event show = newEvent("adc_showload");
        show.put("module_id", adEntry.getModuleId());
        show.put("position_id", adEntry.getPositionId());
        show.put("configure_id", adEntry.getSettings().params.configureId);
        show.put("enter_id", adEntry.getEnterId());
        show.put("user_trace_id", adEntry.getSettings().params.retryTimes);
        show.send();
    }

    /**
     * adc_hideload上报
     *
     * @param adEntry     广告实例,必要
     * @param consumeTime 广告加载消耗的时间
     * @param type        类型
     */
    public static void logHideLoad(AdEntry adEntry, long consumeTime, int type, com.cylevio.core.ads.AdError2 error) {
        Event hide = newEvent("adc_hideload");
        // The type goes in through putKey1 before the shared keys. The error block below adds
        // fields only when an error is given.
        hide.putKey1(type);
        hide.put("module_id", adEntry.getModuleId());
        hide.put("position_id", adEntry.getPositionId());
        hide.put("enter_id", adEntry.getEnterId());
        hide.put("consume_time", consumeTime);
        hide.put("configure_id", adEntry.getSettings().params.configureId);
        hide.put("user_trace_id", adEntry.getSettings().params.retryTimes);
        // With a null error the event has no error_code or msg, so a successful hide-load and a
        // failed one differ only by those keys.
        if (error != null) {
            hide.putKey1(type);
            hide.put("error_code", error.getCode());
            hide.put("msg", error.getMessage());
        }
        hide.send();
    }

    /**
     * 广告点击上报
     *
     * @param adEntry 广告业务
     */
    public static void logClick(AdEntry adEntry, long consumeTime, com.cylevio.core.ads.AdController adControl) {
        Event click = newEvent("adc_click");
        click.put("module_id", adEntry.getModuleId());
        click.put("position_id", adEntry.getPositionId());
        click.put("enter_id", adEntry.getEnterId());
        // configure_id comes from the controller, as in logShow.
        click.put("configure_id", adControl.getConfigureId());
        click.put("user_trace_id", adEntry.getSettings().params.retryTimes);
        click.put("ads_unit_id", adControl.getPlatformName());
        click.put("consume_time", consumeTime);
        click.put("ad_index", adControl.getIndex());
        click.put("ads_style", adControl.getStyle().getName());
        click.put("ads_source", adControl.getStyle().getSourceId());
        click.put("is_cache", adControl.isPaused() ? 1 : 0);
        click.send();
    }
}

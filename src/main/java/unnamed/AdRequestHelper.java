/*
 * Builds the request parameters for one ad position and decides whether it may show now. The
 * constructor copies the position config into an AdRequestConfig. loadConfig then overlays values
 * from the server-side module config, if one is registered, and rebuilds the sort order.
 * checkInterval and checkShowLimit gate a show using the dismiss time and daily count kept by the
 * AdFrequencyLimiter, with module settings taking precedence over position settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;

public class AdRequestHelper {
    public int positionId;
    public ModuleConfig adConfig;
    public AdRequestConfig params;
    private AdFrequencyLimiter timer;
    public AdPositionConfig positionConfig;

    public AdRequestHelper(AdPositionConfig config){
        this.positionConfig = config;
        params = new AdRequestConfig();
        positionId = config.positionId;
        // 参数传递
        params.sceneId = config.serverId;
        params.autoPlay = config.isAdSwitchOn();
        params.requestId = config.positionId;
        params.setAdPosition(config.moduleId);
        params.adPosition = config.moduleId;
        params.sceneId = config.serverId;
        params.styles = config.supportStyles;
        params.excludedStyles = config.unsupportStyles;
        params.priority = config.retryTimes;
        params.preload = config.noCache;
        params.adListener = config.adStyleRules;
        timer = new AdFrequencyLimiter(positionId);
    }

    /**
     * Sets a comparator only when a last-played unit exists, resorting is on in the position
     * config and also in the module config if present, the window in minutes is positive, and the
     * last dismiss falls inside that window. Otherwise sortComparator stays null.
     */
    private void applySort(){
        log("updateModuleCfg");
        params.sortComparator = null;
        long sinceLastDismiss = Math.abs(System.currentTimeMillis() - timer.getLastDismissTime());
        final String lastUnitId = timer.getLastUnitId();
        if(lastUnitId == null){
            return;
        }
        log("last play unitId：", lastUnitId);
        boolean enableResort = positionConfig.isResort();
        if(adConfig != null){
            enableResort = enableResort && adConfig.isReSortEnabled();
        }
        if(!enableResort){
            log("重排序关闭");
            return;
        }
        // A module value of zero or more wins, so a module window of 0 turns resorting off rather
        // than falling back to the position resortTime.
        long resortMinute = adConfig != null ? adConfig.getReSortTime() : -1;
        if(resortMinute < 0){
            resortMinute = positionConfig.resortTime;
        }
        if(resortMinute <= 0){
            return;
        }
        // Example: a 5-minute window is 300000 ms; a dismiss 120000 ms ago is inside it, so the
        // comparator is set.
        if(sinceLastDismiss > resortMinute * 60L * 1000L){
            log("重排序时间窗户期已过");
            return;
        }
        log("重排序生效");
        // The unit played last is moved behind the others
        params.sortComparator = (o1, o2) -> {
            boolean p1 = TextUtils.equals(lastUnitId, o1.getUnitId());
            boolean p2 = TextUtils.equals(lastUnitId, o2.getUnitId());
            return p2 ? -1 : (p1 ? 1 : 0);
        };

    }

    public void loadConfig() {
        adConfig = ServiceRegistry.getInstance()
                .getConfig(positionConfig.serverId);
        if(adConfig != null){
            params.autoPlay = adConfig.isAdSwitchOn();
            params.setAdPosition(adConfig.getModuleId());
            params.configureId = adConfig.getConfigureId();
            params.retryTimes = adConfig.getUserTraceId();
            params.sceneId = adConfig.getServerId();
        }
        applySort();
    }

    /**
     * A module config replaces splitTime whenever present, even with 0 or less, which turns the
     * check off. Example: 30 s configured and a dismiss 10000 ms ago gives 30000 > 10000, so the
     * result is false.
     */
    public boolean checkInterval(){
        int splitSeconds = positionConfig.splitTime;
        if(adConfig != null){
            splitSeconds = adConfig.getSplitTime();
        }
        if(splitSeconds > 0){
            long sinceLastDismiss = Math.abs(System.currentTimeMillis() - timer.getLastDismissTime());
            if(splitSeconds * 1000 > sinceLastDismiss){
                // 小于配置时间，放弃本次
                log("间隔时间", sinceLastDismiss / 1000L, "秒", "小于配置", splitSeconds, "秒");
                return false;
            }
        }
        return true;
    }

    /**
     * A limit of 0 or less means unlimited. Example: a limit of 3 with 3 shows today returns
     * false; with 2 shows it returns true.
     */
    public boolean checkShowLimit(){
        int showTimesLimit = positionConfig.showTime;
        if(adConfig != null){
            showTimesLimit = adConfig.getShowTime();
        }
        boolean enable = true;
        if(showTimesLimit > 0){
            int todayShowTimes = timer.getTodayShowTimes();
            // 超过展示次数上限，放弃本次
            if(showTimesLimit <= todayShowTimes){
                log("展示次数", todayShowTimes, "已满配置", showTimesLimit, "次");
                enable = false;
            }
            enable = showTimesLimit > todayShowTimes;
        }
        return enable;
    }

    public void setActivity(Activity activity){
        this.params.activity = activity;
    }

    public void setContext(Context context){
        this.params.context = context;
    }

    /**
     * Parts are joined with no separator, and the string is built only when logging is enabled.
     */
    void log(Object... msgs){
        if(LogUtils.isEnabled()){
            StringBuilder msg = new StringBuilder("[positionId:" + positionId + "]=>");
            for (Object msgPart : msgs){
                msg.append(msgPart == null ? "null" : msgPart.toString());
            }
            LogUtils.info("AdcAPI", msg.toString());
        }
    }
}

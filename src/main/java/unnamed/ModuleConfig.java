/*
 * One ad position's settings from the AB server. parseData lays each JSON key over the current
 * value, so a key that is absent keeps its default or the value from an earlier parse.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The AB server's settings for one ad position (its serverId); they override the position config.
 */
public class ModuleConfig extends ServerConfig {
    /**
     * The ad switch is on by default; the -1 values below mean the server has sent nothing.
     */
    private boolean adSwitch = true;
    private int moduleId = -1;
    private int configureId = -1;
    private int userTraceId = -1;
    private boolean reSort;
    private int reSortTime = -1;
    private int splitTime = -1;
    private int showTime = -1;
    /**
     * Defaults to 120 seconds until "refresh_time" overrides it.
     */
    private int refreshSeconds = 2 * 60;

    @Override
    public void parseData(int i, JSONObject item) {
        // Each opt call falls back to the field's current value when its key is missing or cannot
        // be read as that type.
        adSwitch = item.optBoolean("adSwitch", adSwitch);
        moduleId = item.optInt("moduleId", moduleId);
        // Several JSON keys differ from the field names: "configure_id", "user_trace_id",
        // "resort", "resort_time", "split_time", "show_time" and "refresh_time".
        configureId = item.optInt("configure_id", configureId);
        userTraceId = item.optInt("user_trace_id", userTraceId);
        reSort = item.optBoolean("resort", reSort);
        reSortTime = item.optInt("resort_time", reSortTime);
        splitTime = item.optInt("split_time", splitTime);
        showTime = item.optInt("show_time", showTime);
        refreshSeconds = item.optInt("refresh_time", refreshSeconds);
    }

    public boolean isAdSwitchOn() {
        return adSwitch;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getConfigureId() {
        return configureId;
    }

    public int getUserTraceId() {
        return userTraceId;
    }

    public boolean isReSortEnabled() {
        return reSort;
    }

    public int getReSortTime() {
        return reSortTime;
    }

    public int getSplitTime() {
        return splitTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getRefreshSeconds() {
        return refreshSeconds;
    }
}

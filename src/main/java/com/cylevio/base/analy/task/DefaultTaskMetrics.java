/*
 * Supplies upload tuning values, read once from the PreferenceStore at construction with the field
 * values as defaults. Any stored value of zero or less falls back to the built-in default.
 * getPriority is the batch size, and getRetryCount and getStatus are the common and lazy backlog
 * thresholds above which a 5000 ms delay is used. getEndTime and getStartTime are the Wi-Fi and
 * mobile intervals for common uploads, and getDuration is the lazy interval.
 */
package com.cylevio.base.analy.task;

import unnamed.AnalyContext;
import unnamed.PreferenceStore;

public class DefaultTaskMetrics implements TaskMetrics {
    public int upMaxCount = 40;
    public int wifiIntervalMs = 30 * 1000;
    public int netIntervalMs = 120 * 1000;
    public int lazyIntervalMs = 7200 * 1000;
    public int comMaxCacher = 80;
    public int lazyMaxCacher = 80;

    public DefaultTaskMetrics(AnalyContext config) {
        PreferenceStore preferenceStore = config.getPreferenceStore();
        // Without a store, every built-in default is kept.
        if (preferenceStore == null) {
            return;
        }
        upMaxCount = preferenceStore.getInt("up_max_count", upMaxCount);
        // A stored value of 0 or below is replaced; for example, up_max_count -5 becomes 40. The
        // lines below apply the same rule to each key.
        upMaxCount = upMaxCount > 0 ? upMaxCount : 40;
        wifiIntervalMs = preferenceStore.getInt("com_interval_wifi", wifiIntervalMs);
        wifiIntervalMs = wifiIntervalMs <= 0 ? 30 * 1000 : wifiIntervalMs;
        netIntervalMs = preferenceStore.getInt("com_interval_net", netIntervalMs);
        netIntervalMs = netIntervalMs <= 0 ? 120 * 1000 : netIntervalMs;
        lazyIntervalMs = preferenceStore.getInt("lazy_interval", lazyIntervalMs);
        lazyIntervalMs = lazyIntervalMs <= 0 ? 7200 * 1000 : lazyIntervalMs;
        comMaxCacher = preferenceStore.getInt("com_max_cacher", comMaxCacher);
        comMaxCacher = comMaxCacher <= 0 ? 80 : comMaxCacher;
        lazyMaxCacher = preferenceStore.getInt("lazy_max_cacher", lazyMaxCacher);
        lazyMaxCacher = lazyMaxCacher <= 0 ? 80 : lazyMaxCacher;
    }

    @Override
    public int getRetryCount() {
        return comMaxCacher;
    }

    @Override
    public long getStartTime() {
        return netIntervalMs;
    }

    @Override
    public long getEndTime() {
        return wifiIntervalMs;
    }

    @Override
    public int getStatus() {
        return lazyMaxCacher;
    }

    @Override
    public int getPriority() {
        return upMaxCount;
    }

    @Override
    public long getDuration() {
        return lazyIntervalMs;
    }
}

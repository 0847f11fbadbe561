/*
 * The AnalyticsConfig is not built in the constructor, which only keeps the AnalyContext.
 * getDelegate builds it from that context on the first accessor call and reuses it for every later
 * call. All four PreferenceStore methods go through getDelegate, so they all read from the same
 * delegate instance.
 */
package unnamed;

/**
 * PreferenceStore that forwards every call to an AnalyticsConfig built from the analytics environment.
 */
public class ConfigProvider implements PreferenceStore {
    private AnalyticsConfig delegate;
    private AnalyContext config;

    public ConfigProvider(AnalyContext config) {
        this.config = config;
    }

    public AnalyticsConfig getDelegate() {
        if (delegate == null) {
            delegate = new AnalyticsConfig(config);
        }
        return delegate;
    }

    @Override
    public String getUploadProcess() {
        return getDelegate().getUploadProcess();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getDelegate().getInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getDelegate().getString(key, defaultValue);
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }
}

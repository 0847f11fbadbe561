/*
 * Holds the parameters for one ad request. The context comes from the manager; the rest are set
 * through fluent setters that return this, and build hands the filled slot to a new
 * AdLoadController. Several getters return fields under different names, so check each getter
 * against its field before relying on it. The two SDK id getters read the app's product config
 * JSON instead of stored fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cylevio.base.tools.ProductIdProvider;
import com.cylevio.core.ads.Style;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 数据类, 装载请求广告的各个请求条件
 */
public class AdSlot {
    private Context context;
    private int adCount;
    private int interval;
    private Activity activity;

    /**
     * Defaults to 0 until setRetries runs; it is read back through getEnterId.
     */
    private int retries = 0;
    private Set<Style> styles;
    private com.cylevio.core.ads.AdAvailability adFormat;

    /**
     * 4 * 60 * 60 * 1000 = 14,400,000, which is four hours when read as milliseconds. No setter
     * changes it.
     */
    private int cacheDuration = 4 * 60 * 60 * 1000;
    private Set<Style> excludedStyles;
    private StyleConfig adRequest;
    private SortItemComparator callback;
    private int flags;
    private com.cylevio.core.ads.AdEventListener listener;
    /**
     * Set by setDelay and returned by getUserTraceId; defaults to 0.
     */
    private int delay = 0;

    /**
     * Only the context is taken from the manager; every other field stays null or zero until its
     * setter runs.
     */
    public AdSlot(com.cylevio.core.ads.AdsManager manager) {
        context = manager.getContext();
    }

    /**
     * Returns the value stored by setAdCount.
     */
    public int getModuleId() {
        return adCount;
    }

    public Set<Style> getStyles() {
        return styles;
    }

    public int getEnterId() {
        return retries;
    }

    public StyleConfig getAdRequest() {
        return adRequest;
    }

    public com.cylevio.core.ads.AdAvailability getAdFormat() {
        return adFormat;
    }

    public SortItemComparator getCallback() {
        return callback;
    }

    public AdSlot setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public Set<Style> getExcludedStyles() {
        return excludedStyles;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getUserTraceId() {
        return delay;
    }

    public Context getContext() {
        return context;
    }

    public int getCacheExpire() {
        return cacheDuration;
    }

    /**
     * Returns the value stored by setFlags.
     */
    public int getPositionId() {
        return flags;
    }

    public com.cylevio.core.ads.AdEventListener getListener() {
        return listener;
    }

    /**
     * Returns an empty string when the config has no ads_sdk object. org.json optString also gives
     * an empty string when vungleID is absent.
     */
    public String getVungleId() {
        JSONObject jsonObject = ProductIdProvider.readConfig(context);
        JSONObject adsSdk = jsonObject.optJSONObject("ads_sdk");
        if (adsSdk == null) {
            return "";
        }
        return adsSdk.optString("vungleID");
    }

    public AdSlot setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getUnityGameId() {
        JSONObject jsonObject = ProductIdProvider.readConfig(context);
        JSONObject adsSdk = jsonObject.optJSONObject("ads_sdk");
        if (adsSdk == null) {
            return "";
        }
        return adsSdk.optString("unityGameID");
    }

    public AdSlot setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Returns the value stored by setInterval.
     */
    public int getConfigureId() {
        return interval;
    }

    public AdSlot setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdSlot setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public AdSlot setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Merges into the existing set rather than replacing it. Null or empty input leaves styles
     * untouched, possibly still null, and duplicates collapse by Set equality. Elements are copied
     * in, so the caller's set is not kept.
     */
    public AdSlot addStyles(Set<Style> styles) {
        if (styles != null && styles.size() > 0) {
            if (this.styles == null) {
                this.styles = new HashSet<>();
            }
            this.styles.addAll(styles);
        }
        return this;
    }

    public AdSlot setListener(com.cylevio.core.ads.AdEventListener listener) {
        this.listener = listener;
        return this;
    }


    public AdSlot setCallback(SortItemComparator callback) {
        this.callback = callback;
        return this;
    }

    public AdSlot setAdRequest(StyleConfig adRequest) {
        this.adRequest = adRequest;
        return this;
    }

    public AdSlot setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Each call builds a new controller over this same mutable slot.
     */
    public AdLoadController build() {
        return new AdLoadController(this);
    }
}

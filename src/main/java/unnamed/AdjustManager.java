/*
 * Sets up the Adjust SDK and turns its attribution callbacks into media-source records. init must
 * run first: it keeps the application context, gets the AttributionTracker, reads the app and
 * event tokens from the product config, starts Adjust and registers callbacks that forward
 * activity pause and resume. When Adjust reports an attribution, onAttributionChanged classifies
 * the network string, fills the shared tracker and sends its events. It then forwards the tracker
 * token and name to AnalyticsEventTracker. AnalyticsEventTracker also reads the event token from
 * this single shared instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.ProductIdProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdjustManager implements OnAttributionChangedListener {
    /**
     * Eager singleton. The private constructor allows no other instance, so the fields below are
     * shared across the app.
     */
    private static final AdjustManager INSTANCE = new AdjustManager();
    private String appToken;
    private String eventToken;
    private Context appContext;
    /**
     * Matched by whole-string, case-insensitive comparison against the network name, not by
     * substring.
     */
    private static String[] facebookNetworks = new String[]{
            "Facebook Installs",
            "Off-Facebook Installs",
            "Instagram Installs",
            "Messenger Installs",
    };
    private static String[] twitterNetworks = new String[]{
            "Twitter Installs",
            "Twitter Audience Platform",
    };
    /**
     * Set by init and dereferenced in onAttributionChanged, so init must run before any
     * attribution arrives.
     */
    private AttributionTracker eventSender;

    private AdjustManager() {
    }

    public static AdjustManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only pause and resume are forwarded to Adjust; the other callbacks are left empty.
     */
    private static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        LogUtils.warn("AdjustMgr", "onAttributionChanged----:");
        if (attribution == null) {
            return;
        }
        LogUtils.warn("AdjustMgr", "attribution:" + attribution.toString());

        // When the tracker reports a cached reuse, the attribution is logged but nothing is
        // recorded or sent.
        if (eventSender.isCachedReuse()) {
            return;
        }
        String trackerToken = attribution.trackerToken;
        String trackerName = attribution.trackerName;
        String network = attribution.network;
        String campaign = attribution.campaign;
        String adgroup = attribution.adgroup;
        String creative = attribution.creative;
        String clickLabel = attribution.clickLabel;
        String adid = attribution.adid;
        // A null network becomes empty, so the string calls below cannot throw and the organic
        // check treats it as empty.
        if (network == null) {
            network = "";
        }
        // The first match wins: each later check runs only when no earlier flag is set, so at most
        // one flag ends true. For example, "Facebook Installs" sets isFacebook and skips the rest,
        // and "unity ads" passes the Unity substring check.
        boolean isFacebook = false, isUnity = false, isAdWords = false, isTwitter = false, isSnapchat = false, isOrganic = false;
        for (String str : facebookNetworks) {
            if (str.equalsIgnoreCase(network)) {
                isFacebook = true;
                break;
            }
        }
        // Unity and AdWords are found with a case-insensitive contains, so any network name
        // holding those words matches.
        if (!isFacebook && network.toLowerCase().contains("unity".toLowerCase())) {
            isUnity = true;
        }
        if (!isFacebook && !isUnity) {
            if (network.toLowerCase().contains("AdWords".toLowerCase())) {
                isAdWords = true;
            }
        }
        if (!isFacebook && !isUnity && !isAdWords) {
            for (String str : twitterNetworks) {
                if (str.equalsIgnoreCase(network)) {
                    isTwitter = true;
                    break;
                }
            }
        }
        if (!isFacebook && !isUnity && !isAdWords && !isTwitter) {
            if ("Snapchat Installs".equalsIgnoreCase(network)) {
                isSnapchat = true;
            }
        }
        if (!isFacebook && !isUnity && !isAdWords && !isTwitter && !isSnapchat) {
            // An empty network, including one that was null, counts as organic alongside the
            // literal "organic".
            if ("organic".equalsIgnoreCase(network) || TextUtils.isEmpty(network)) {
                isOrganic = true;
            }
        }
        // gender is only a local alias for the shared tracker.
        AttributionTracker gender = eventSender;
        // 重置数据
        gender.reset();
        // After the reset, campaign, ad id, referrer and sub-campaign are cleared. The SDK fields
        // are placed in crossed order: the SDK campaign goes to ad group, adgroup goes to
        // creative, and creative goes to channel.
        gender.setCampaign("");
        gender.setAdGroup(campaign);
        gender.setChannel(creative);
        gender.setAdId("");
        gender.setCreative(adgroup);
        gender.setReferrer("");
        gender.setSubCampaign("");
        // Records whether the track call for the chosen source returned true. Only in that case is
        // the SDK's cached attribution cleared after sending.
        boolean sendNow = false;
        // The named networks, and any other non-empty network under gp_af, use trackFirstBuy.
        // Organic uses trackThirdBuy and the unknown branch uses trackSecondBuy.
        if (isFacebook) {
            gender.setMediaSource("fb");
            if (gender.trackFirstBuy()) sendNow = true;
        } else if (isUnity) {
            gender.setMediaSource("unity");
            if (gender.trackFirstBuy()) sendNow = true;
        } else if (isAdWords) {
            gender.setMediaSource("adwords");
            if (gender.trackFirstBuy()) sendNow = true;
        } else if (isTwitter) {
            gender.setMediaSource("twitter");
            if (gender.trackFirstBuy()) sendNow = true;
        } else if (isSnapchat) {
            gender.setMediaSource("snapchat");
            if (gender.trackFirstBuy()) sendNow = true;
        } else if (isOrganic) {
            gender.setMediaSource("af_organic");
            if (gender.trackThirdBuy()) sendNow = true;
        } else if (!TextUtils.isEmpty(network)) {
            gender.setMediaSource("gp_af");
            if (gender.trackFirstBuy()) sendNow = true;
        } else {
            gender.setMediaSource("unknown");
            if (gender.trackSecondBuy()) sendNow = true;
        }
        // Events are sent and the token and name forwarded whatever sendNow holds.
        gender.sendEvents();
        Map<String, String> props = new HashMap<>();
        props.put("trackerToken", trackerToken);
        props.put("trackerName", trackerName);
        AnalyticsEventTracker.track(appContext, props);
        // The cache is cleared only after sendEvents, so the attribution goes out before its
        // cached copy is dropped.
        if (sendNow) {
            /**
             * 清除sdk缓存归因
             */
            gender.clearSdkCache();
        }
    }

    /**
     * Only the application context is kept, so no activity is retained. A RuntimeException is
     * thrown when the config has no from_sdk object. If from_sdk exists but lacks the key,
     * optString returns an empty string and the check passes.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        eventSender = AttributionTracker.getInstance(context);
        JSONObject config = ProductIdProvider.readConfig(appContext);
        JSONObject fromSdk = config.optJSONObject("from_sdk");
        if (fromSdk != null) {
            appToken = fromSdk.optString("adjust_app_token");
            eventToken = fromSdk.optString("adjust_event_token");
        }
        String environment;
        if (appToken == null) {
            throw new RuntimeException("json配置找不到adjust_app_token");
        }
        // With logging enabled, Adjust runs in the sandbox environment with verbose logs;
        // otherwise it runs in production with logs suppressed.
        environment = LogUtils.isEnabled() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig adjustConfig = new AdjustConfig(appContext, appToken, environment);
        adjustConfig.setLogLevel(LogUtils.isEnabled() ? LogLevel.VERBOSE : LogLevel.SUPRESS);
        adjustConfig.setOnAttributionChangedListener(this);
        adjustConfig.setSendInBackground(true);
        Adjust.onCreate(adjustConfig);
        // The cast works because on Android getApplicationContext returns the Application.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    /**
     * Null before init, or when the config lacks from_sdk. The caller in AnalyticsEventTracker
     * checks for empty before using it.
     */
    public String getEventToken() {
        return eventToken;
    }


}

/*
 * Keeps one process-wide set of attribution values (media source, ad group, channel and others)
 * and loads them from the AttributionData store. Values are written back to the store only when a
 * buyer tier is newly recorded. getInstance builds the single instance, whose constructor posts a
 * UI-thread task that resets the fields, copies the stored values in and calls trackByMediaSource.
 * That method picks a tier from the media source and calls a trackXBuy method, which checks the
 * store's flags, sets its own flag and calls pushToSdk only when the tier is new. Setters return
 * this so values can be chained before a track call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.AttributionData;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.ThreadUtils;

public class AttributionTracker {

    /**
     * Created on the first getInstance call and reused after that; the Context passed on any later
     * call is ignored.
     */
    static AttributionTracker instance;
    AttributionData sdk;
    String mediaSource;
    String campaign;
    String adGroup;
    String channel;
    String adId;
    String creative;
    String referrer;
    String subCampaign;
    /**
     * When true, trackSecondBuy records the second tier even if the store already has that mark;
     * reset clears it and setForceSecondBuy sets it.
     */
    boolean forceSecondBuy;
    /**
     * Snapshot of the store's buy-user flag taken at the last reset call, telling whether a
     * first-tier record already existed at that moment.
     */
    boolean cachedReuse;

    {
        // Fields start empty rather than null, so getters return "" until the UI-thread task in
        // the constructor fills them in.
        mediaSource = "";
        campaign = "";
        adGroup = "";
        channel = "";
        adId = "";
        creative = "";
        referrer = "";
        subCampaign = "";
    }

    private AttributionTracker(Context context) {
        // sdk must be assigned before the posted task runs, because reset reads sdk.isBuyUserFlag.
        sdk = AttributionData.getInstance(context);
        ThreadUtils.runOnUiThread(() -> {
            reset();
            // Store names and fields are paired crosswise: campaign loads into adGroup, adset into
            // channel, adset id into adId, adgroup into creative, adgroup id into referrer and
            // site id into subCampaign. pushToSdk writes them back with the same pairing, so both
            // mappings must change together.
            setMediaSource(sdk.getMediaSource()).setAdGroup(sdk.getMediaCampaign()).setChannel(sdk.getMediaAdset()).setAdId(sdk.getMediaAdsetId()).setCreative(sdk.getMediaAdgroup()).setReferrer(sdk.getMediaAdgroupId()).setSubCampaign(sdk.getMediaSiteId());
            // Runs after the fields are loaded, so the tier is chosen from the media source the
            // store already held.
            trackByMediaSource();
        });
    }

    /**
     * Copies the current fields into the store; the track methods call it only after setting a
     * tier flag. The campaign field itself is never stored, only its utm_campaign value.
     */
    private void pushToSdk() {
        sdk.setMediaSource(mediaSource);
        sdk.setMediaAdset(channel);
        sdk.setMediaAdsetId(adId);
        sdk.setMediaAdgroup(creative);
        sdk.setMediaAdgroupId(referrer);
        sdk.setMediaSiteId(subCampaign);
        // fall back to the utm_campaign value of the campaign query string
        if (TextUtils.isEmpty(adGroup)) {
            adGroup = extractUtmCampaign(campaign);
        }
        // A null result leaves the store's campaign untouched. Because trackByMediaSource clears
        // campaign before tracking, an empty adGroup on that path keeps whatever campaign the
        // store held.
        if (adGroup != null) sdk.setMediaCampaign(adGroup);
    }

    public static AttributionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AttributionTracker(context);
        }
        return instance;
    }

    public boolean trackFirstBuy() {
        // Succeeds only once per store: the buy-user flag it sets makes every later call return
        // false and skip pushToSdk.
        if (!sdk.isBuyUserFlag()) {
            if (LogUtils.isEnabled()) {
                LogUtils.debug("FromAPI", "fristBuyUser:" + mediaSource, "--last:" + sdk.getMediaSource());
            }
            sdk.setBuyUserFlag(true);
            pushToSdk();
            return true;
        }
        if (LogUtils.isEnabled()) {
            LogUtils.debug("FromAPI", "no need，secondBuyUserIfNeed:" + mediaSource, "--last:" + sdk.getMediaSource());
        }
        return false;
    }

    public boolean isCachedReuse() {
        return cachedReuse;
    }

    public boolean trackSecondBuy() {
        // The media source is read from the store, not from the field.
        String afValue = sdk.getMediaSource();
        if (TextUtils.equals(afValue, "af_null") || TextUtils.equals(afValue, "null")) {
            if (!TextUtils.equals(afValue, afValue)) {
                forceSecondBuy = true;
                if (LogUtils.isEnabled()) {
                    LogUtils.debug("FromAPI", "change:" + afValue, "--last:" + sdk.getMediaSource());
                }
            }
        }
        // Returns false when the store already has the second-tier mark and forceSecondBuy is off;
        // a forced call marks again and rewrites the stored values.
        if (sdk.isSecondBuyUser() && !forceSecondBuy) {
            if (LogUtils.isEnabled()) {
                LogUtils.debug("FromAPI", "no need,secondBuyUserIfNeed:" + afValue, "--last:" + sdk.getMediaSource());
            }
            return false;
        }
        if (LogUtils.isEnabled()) {
            LogUtils.debug("FromAPI", "secondBuyUser:" + afValue, "--last:" + sdk.getMediaSource());
        }
        sdk.markSecondBuyUser();
        pushToSdk();
        return true;
    }

    public boolean trackThirdBuy() {
        // A stored second-tier mark also blocks this tier, so a user recorded at tier two is never
        // moved to tier three.
        if (sdk.isSecondBuyUser() || sdk.isThirdBuyUser()) {
            if (LogUtils.isEnabled()) {
                LogUtils.debug("FromAPI", "no need,ThirdBuyUserIfNeed:" + mediaSource, "--last:" + sdk.getMediaSource());
            }
            return false;
        }
        if (LogUtils.isEnabled()) {
            LogUtils.debug("FromAPI", "ThirdBuyUser:" + mediaSource, "--last:" + sdk.getMediaSource());
        }
        sdk.markThirdBuyUser();
        pushToSdk();
        return true;
    }

    public AttributionTracker setAdGroup(String adGroup) {
        this.adGroup = adGroup;
        return this;
    }

    public AttributionTracker setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public AttributionTracker setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public AttributionTracker setSubCampaign(String subCampaign) {
        this.subCampaign = subCampaign;
        return this;
    }

    /**
     * Does nothing for a null or empty media source, which also keeps the switch from throwing on
     * null. Matching is exact and case-sensitive, so "FB" falls to the default branch and
     * trackThirdBuy. trackFourthBuy is not reached from here.
     */
    public void trackByMediaSource() {
        if (!TextUtils.isEmpty(mediaSource)) {
            switch (mediaSource) {
                case "fb":
                case "adwords":
                case "gp_af":
                case "apk":
                case "ga_s2s":
                    setCampaign("");
                    trackFirstBuy();
                    break;
                case "unknown":
                case "af_null":
                case "null":
                case "other":
                case "af_other":
                case "af_free":
                case "organic":
                case "self_buy":
                case "self_other":
                    setCampaign("");
                    trackSecondBuy();
                    break;
                default:
                    setCampaign("");
                    trackThirdBuy();
                    break;
            }
        }
    }

    public AttributionTracker setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public AttributionTracker setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Clears every field and forceSecondBuy but leaves the store's tier flags as they are.
     * cachedReuse is recomputed from the store at the time of the call.
     */
    public AttributionTracker reset() {
        this.mediaSource = "";
        this.campaign = "";
        this.adGroup = "";
        this.channel = "";
        this.adId = "";
        this.creative = "";
        this.referrer = "";
        this.subCampaign = "";
        this.forceSecondBuy = false;
        this.cachedReuse = sdk.isBuyUserFlag();
        return this;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void clearSdkCache() {
        sdk.clearCache();
    }

    public void sendEvents() {
        sdk.sendEvents();
    }

    public boolean trackFourthBuy() {
        // Blocked by any of the second, third or fourth marks already in the store.
        if (sdk.isSecondBuyUser() || sdk.isThirdBuyUser() || sdk.isFourthBuyUser()) {
            if (LogUtils.isEnabled()) {
                LogUtils.debug("FromAPI", "no need,FourthBuyUserIfNeed:" + mediaSource, "--last:" + sdk.getMediaSource());
            }
            return false;
        }
        if (LogUtils.isEnabled()) {
            LogUtils.debug("FromAPI", "FourthBuyUser:" + mediaSource, "--last:" + sdk.getMediaSource());
        }
        sdk.markFourthBuyUser();
        pushToSdk();
        return true;
    }

    public AttributionTracker setCreative(String creative) {
        this.creative = creative;
        return this;
    }

    public AttributionTracker setForceSecondBuy(boolean forceSecondBuy) {
        this.forceSecondBuy = forceSecondBuy;
        return this;
    }

    public String getAdGroup() {
        return adGroup;
    }

    /**
     * Splits on & and returns the text after the first = in the first piece that contains
     * utm_campaign anywhere. For example, "a=1&utm_campaign=spring" gives "spring", and
     * "utm_campaign=a=b" gives "a". Pieces with no value are skipped, and empty input or no match
     * gives null.
     */
    private static String extractUtmCampaign(String campaign) {
        if (!TextUtils.isEmpty(campaign)) {
            String[] split = campaign.split("&");
            for (String item : split) {
                if (item == null) {
                    continue;
                }
                if (item.contains("utm_campaign")) {
                    String[] split1 = item.split("=");
                    if (split1.length > 1) {
                        return split1[1];
                    }
                }
            }
        }
        return null;
    }

    public AttributionTracker setAdId(String adId) {
        this.adId = adId;
        return this;
    }
}

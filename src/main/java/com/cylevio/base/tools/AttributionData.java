/*
 * Holds one app-wide set of ad-attribution values (channel, media source, campaign, adset,
 * adgroup, site id, buyer flags and an AppsFlyer id), loaded from a preferences file when the
 * single instance is first built. Setters turn null or empty input into "", return early when the
 * value is unchanged, and otherwise write through to the preferences with apply(). Most setters
 * also raise a shared dirty flag. Callers change values first and then call sendEvents, which
 * notifies observers only if something is dirty and then runs the single change callback.
 */
package com.cylevio.base.tools;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AttributionData {

    public interface ChangeCallback {
        void onChange();
    }

    public interface ChangeObserver {
        void onChanged(AttributionData attributionData);
    }

    // -- static
    private static AttributionData instance;

    /**
     * Builds the instance on the first call only; later calls return it and ignore their Context.
     * Keeping the application context stops the instance from holding an Activity.
     */
    public static AttributionData getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new AttributionData(context);
        return instance;
    }

    /**
     * Backing store for every field, opened on the preferences file "af_tarck_channel"; each
     * setter and mark method writes to it with apply().
     */
    private PrefsEditor prefs;

    // -- members
    private String channel;

    private String mediaAdset;
    // Site Id for Unity Media
    private String mediaSiteId;

    private String mediaSource;

    private String mediaCampaign;

    private String mediaAdsetId;

    private String mediaAdgroup;

    private String mediaAdgroupId;

    private boolean buyUserFlag;

    private boolean secondBuyUser;

    private boolean thirdBuyUser;

    private boolean fourthBuyUser;

    private String appsFlyerId;

    /**
     * At most one callback; setChangeCallback replaces it, and it runs on each sendEvents whether
     * or not anything changed.
     */
    private ChangeCallback changeCallback;
    // -- members end

    private boolean dirty;

    /**
     * Observers are held weakly, so a caller must keep its own strong reference. Cleared
     * references are skipped when notifying but stay in the list.
     */
    private List<WeakReference<ChangeObserver>> observers = new ArrayList<>();

    /**
     * Each string defaults to "", so the fields are never null and the setters' equals checks
     * cannot throw. The keys must match the ones the setters write, spelling included.
     */
    private AttributionData(Context context) {
        prefs = PrefsHelper.getPrefs(context.getApplicationContext(), "af_tarck_channel");
        channel = prefs.getString("channel", "");
        mediaAdset = prefs.getString("media_adset", "");
        mediaSource = prefs.getString("meida_source", "");
        mediaCampaign = prefs.getString("meida_campaign", "");
        mediaAdsetId = prefs.getString("media_adset_id", "");
        mediaAdgroup = prefs.getString("media_adgroup", "");
        mediaAdgroupId = prefs.getString("media_adgroup_id", "");
        mediaSiteId = prefs.getString("media_site_id", "");
        buyUserFlag = prefs.getBoolean("buyuser_flag", false);
        secondBuyUser = prefs.getBoolean("second_buyuser", false);
        thirdBuyUser = prefs.getBoolean("third_buyuser", false);
        fourthBuyUser = prefs.getBoolean("fourth_buyuser", false);
        prefs.getBoolean("req_ab", false);
        appsFlyerId = prefs.getString("appflyer_id", "");
    }

    /**
     * A "unity" media source (any case) with a non-empty site id returns the site id alone.
     * Otherwise it joins adset and adset id with "_", and a missing half stays empty: adset "A"
     * with id "" gives "A_", and both empty give "".
     */
    public String getAdsetTag() {
        // For Unity Media
        if ("unity".equalsIgnoreCase(instance.mediaSource) && !TextUtils.isEmpty(mediaSiteId)) {
            return mediaSiteId;
        }

        if (TextUtils.isEmpty(mediaAdset) && TextUtils.isEmpty(mediaAdsetId)) {
            return "";
        }
        return mediaAdset + "_" + mediaAdsetId;
    }

    public String getChannel() {
        return channel;
    }

    public String getMediaAdgroup() {
        return mediaAdgroup;
    }

    public String getMediaAdgroupId() {
        return mediaAdgroupId;
    }

    /**
     * Same joining rule as getAdsetTag, without the site id case: adgroup "g" and id "7" give
     * "g_7", and both empty give "".
     */
    public String getMediaAdgroupKey() {
        if (TextUtils.isEmpty(mediaAdgroup) && TextUtils.isEmpty(mediaAdgroupId)) {
            return "";
        }
        return mediaAdgroup + "_" + mediaAdgroupId;
    }

    public String getMediaAdset() {

        return mediaAdset;
    }

    public String getMediaAdsetId() {

        return mediaAdsetId;
    }

    public String getMediaCampaign() {

        return mediaCampaign;
    }

    public String getMediaSource() {

        return mediaSource;
    }

    public String getMediaSiteId() {
        return mediaSiteId;
    }

    public boolean isBuyUserFlag() {
        return buyUserFlag;
    }

    public boolean isFourthBuyUser() {
        return fourthBuyUser;
    }

    public boolean isSecondBuyUser() {
        return secondBuyUser;
    }

    public boolean isThirdBuyUser() {
        return thirdBuyUser;
    }

    /**
     * The mark methods only ever set their flag to true, and none of them raises the dirty flag,
     * so observers are not told.
     */
    public void markFourthBuyUser() {
        fourthBuyUser = true;
        prefs.putBoolean("fourth_buyuser", true);
        prefs.apply();
    }

    public void markSecondBuyUser() {
        secondBuyUser = true;
        prefs.putBoolean("second_buyuser", true);
        prefs.apply();
    }

    public void markThirdBuyUser() {
        thirdBuyUser = true;
        prefs.putBoolean("third_buyuser", true);
        prefs.apply();
    }

    /**
     * With no observers this returns before the dirty check, so a pending change stays flagged
     * until an observer is added and this runs again.
     */
    public void notifyObservers() {
        if (observers == null || observers.size() == 0) {
            return;
        }
        if (!dirty) {
            return;
        }
        for (WeakReference<ChangeObserver> ref : observers) {
            ChangeObserver observer = ref.get();
            if (observer != null) {
                observer.onChanged(this);
            }
        }
        // Cleared only after every live observer has been called, so one batch of setter calls
        // leads to one notification.
        dirty = false;
    }

    public void invokeChangeCallback() {
        if (changeCallback != null) {
            changeCallback.onChange();
        }
    }

    /**
     * Unlike most setters, this one never sets dirty, so a changed id reaches no observer.
     */
    public void setAppsFlyerId(String appsFlyerId) {
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = "";
        }
        if (this.appsFlyerId.equals(appsFlyerId)) {
            return;
        }
        this.appsFlyerId = appsFlyerId;
        prefs.putString("appflyer_id", this.appsFlyerId);
        prefs.apply();
        this.appsFlyerId = appsFlyerId;
    }

    /**
     * Persists and marks dirty only on a real change; setting the same value does nothing.
     */
    public void setBuyUserFlag(boolean buyUserFlag) {
        if (this.buyUserFlag == buyUserFlag) {
            return;
        }
        this.buyUserFlag = buyUserFlag;
        prefs.putBoolean("buyuser_flag", buyUserFlag);
        prefs.apply();
        dirty = true;
    }

    /**
     * Every string setter follows this pattern: normalize to "", compare with equals, store,
     * persist, and mark dirty.
     */
    public void setMediaAdgroup(String adgroup) {
        if (TextUtils.isEmpty(adgroup)) {
            adgroup = "";
        }
        if (this.mediaAdgroup.equals(adgroup)) {
            return;
        }
        this.mediaAdgroup = adgroup;
        prefs.putString("media_adgroup", adgroup);
        prefs.apply();
        dirty = true;
    }

    public void setMediaAdgroupId(String adgroupId) {
        if (TextUtils.isEmpty(adgroupId)) {
            adgroupId = "";
        }
        if (this.mediaAdgroupId.equals(adgroupId)) {
            return;
        }
        this.mediaAdgroupId = adgroupId;
        if (prefs != null) {
            prefs.putString("media_adgroup_id", adgroupId);
            prefs.apply();
        }
        dirty = true;
    }

    public void setMediaAdset(String adset) {
        if (TextUtils.isEmpty(adset)) {
            adset = "";
        }
        if (this.mediaAdset.equals(adset)) {
            return;
        }
        this.mediaAdset = adset;
        prefs.putString("media_adset", adset);
        prefs.apply();
        dirty = true;
    }

    public void setMediaAdsetId(String adsetId) {
        if (TextUtils.isEmpty(adsetId)) {
            adsetId = "";
        }
        if (this.mediaAdsetId.equals(adsetId)) {
            return;
        }
        this.mediaAdsetId = adsetId;
        prefs.putString("media_adset_id", adsetId);
        prefs.apply();
        dirty = true;
    }

    public void setMediaCampaign(String campaign) {
        if (TextUtils.isEmpty(campaign)) {
            campaign = "";
        }
        if (this.mediaCampaign.equals(campaign)) {
            return;
        }
        this.mediaCampaign = campaign;
        prefs.putString("meida_campaign", campaign);
        prefs.apply();
        dirty = true;
    }

    /**
     * Stores and persists but does not set dirty, even though a new site id can change what
     * getAdsetTag returns.
     */
    public void setMediaSiteId(String siteId) {
        if (TextUtils.isEmpty(siteId)) {
            siteId = "";
        }
        if (this.mediaSiteId.equals(siteId)) {
            return;
        }
        this.mediaSiteId = siteId;
        prefs.putString("media_site_id", siteId);
        prefs.apply();
    }

    public void setMediaSource(String source) {
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        if (this.mediaSource.equals(source)) {
            return;
        }
        this.mediaSource = source;
        prefs.putString("meida_source", source);
        prefs.apply();
        dirty = true;
    }

    /**
     * Duplicates are found by equals among the live references only. With notifyIfChanged set, the
     * new observer is called at once whether or not dirty is set, and dirty is left as it was.
     */
    public void addObserver(ChangeObserver observer, boolean notifyIfChanged) {
        if (observer == null) {
            return;
        }
        for (WeakReference<ChangeObserver> ref : observers) {
            ChangeObserver ob = ref.get();
            if (ob != null && ob.equals(observer)) {
                return;
            }
        }
        observers.add(new WeakReference<>(observer));
        if (notifyIfChanged) {
            observer.onChanged(this);
        }
    }

    public void setChangeCallback(ChangeCallback callback) {
        this.changeCallback = callback;
    }

    /**
     * Drops a pending change, so later notifies skip it.
     */
    public void clearCache() {
        dirty = false;
    }

    /**
     * Observers run before the change callback. The callback runs even when notifyObservers
     * returned early.
     */
    public void sendEvents() {
        notifyObservers();
        invokeChangeCallback();
    }
}

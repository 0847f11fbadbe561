/*
 * Suppresses repeated "active_buy" events. It keeps the last attribution URL, media source,
 * campaign and channel in shared preferences, loaded once in the constructor. accept passes every
 * other event through. An "active_buy" event passes only when one of those four values differs
 * from the stored set. A change is written to the fields and to preferences together, so the
 * comparison still holds after a restart.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public class ActiveBuyTracker implements AdFilter {

    private String lastUrl;
    private String lastMediaSource;
    private String lastCampaign;
    private String lastChannel;
    private SharedPreferences prefs;
    private AnalyContext app;

    /**
     * The four fields default to "", matching the normalization in saveIfChanged, so a first event
     * with all four values empty compares equal and returns false.
     */
    public ActiveBuyTracker(AnalyContext context) {
        this.prefs = context.getSharedPreferences();
        this.app = context;
        this.lastUrl = this.prefs.getString("last_active_buy_url", "");
        this.lastMediaSource = this.prefs.getString("last_active_buy_media_source", "");
        this.lastCampaign = this.prefs.getString("last_active_buy_campaign", "");
        this.lastChannel = this.prefs.getString("last_active_buy_channel", "");
    }

    /**
     * The URL comes from the event's own params, but the other three values come from the app-wide
     * attribution params.
     */
    boolean saveIfChanged(EventBuilder event) {
        String url = event.getParams().getString("attr_url");
        EventParams attrParams = this.app.getAppInfo().getEventParams();
        String mediaSource = attrParams.getString("media_source");
        String campaign = attrParams.getString("campaign");
        String channel = attrParams.getString("channel");
        // Null or empty values become "", so equals never sees null and a missing value matches a
        // stored empty one.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        if (TextUtils.isEmpty(mediaSource)) {
            mediaSource = "";
        }

        if (TextUtils.isEmpty(campaign)) {
            campaign = "";
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }

        if (!this.lastUrl.equals(url) || !this.lastMediaSource.equals(mediaSource) || !this.lastCampaign.equals(campaign) || !this.lastChannel.equals(channel)) {
            this.lastUrl = url;
            this.lastMediaSource = mediaSource;
            this.lastCampaign = campaign;
            this.lastChannel = channel;
            SharedPreferences.Editor editor = this.prefs.edit().putString("last_active_buy_url", url).putString("last_active_buy_media_source", mediaSource).putString("last_active_buy_campaign", campaign).putString("last_active_buy_channel", channel);
            // apply writes in the background on API 9 and up; commit writes synchronously on older
            // platforms.
            if (Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean accept(EventBuilder event) {
        // Short-circuit: events other than "active_buy" return true without touching any state.
        return !event.matchesEvent("active_buy") || this.saveIfChanged(event);
    }
}

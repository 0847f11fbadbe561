/*
 * Holds one loaded Vungle banner placement and builds its view on first use. The view is kept
 * until destroyBanner drops it.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;

/**
 * A loaded Vungle banner placement; its view is made on first use.
 */
public class VungleBannerHolder {
    private String placementId;
    private AdConfig.AdSize adSize;
    private PlayAdCallback callback;
    private VungleBanner banner;

    public VungleBannerHolder(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        this.placementId = placementId;
        this.adSize = adSize;
        this.callback = callback;
    }

    public VungleBanner getBanner() {
        if (banner == null) {
            // Builds the view once and then reuses it, until destroyBanner clears it.
            banner = Banners.getBanner(placementId, adSize, callback);
        }
        return banner;
    }

    public boolean canPlayAd() {
        // Once the view exists it counts as playable without asking the SDK again.
        return banner != null || Banners.canPlayAd(placementId, adSize);
    }

    public void destroyBanner() {
        if (banner != null) {
            banner.destroyAd();
            // Clearing the field lets the next getBanner fetch a new view.
            banner = null;
        }
    }
}

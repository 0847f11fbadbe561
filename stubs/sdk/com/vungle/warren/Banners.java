/*
 * Stand-in for the Vungle SDK's Banners (6.x API): banner and MREC placements load like Vungle's
 * ads; a loaded one gives a VungleBanner view, which reports start when rendered.
 */
package com.vungle.warren;

public final class Banners {
    private Banners() {
    }

    public static void loadBanner(String placementId, AdConfig.AdSize adSize, LoadAdCallback callback) {
        Vungle.loadAd(placementId, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return Vungle.canPlayAd(placementId);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        return Vungle.loaded.remove(placementId) ? new VungleBanner(Vungle.context, placementId, callback) : null;
    }
}

/*
 * Stand-in for the Vungle SDK's VungleBanner view (6.x API): rendering reports the ad started;
 * there is no creative to draw.
 */
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    private final String placementId;
    private final PlayAdCallback callback;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
    }

    public void disableLifeCycleManagement(boolean disable) {
    }

    public void renderAd() {
        Vungle.post(() -> callback.onAdStart(placementId));
    }

    public void destroyAd() {
    }
}

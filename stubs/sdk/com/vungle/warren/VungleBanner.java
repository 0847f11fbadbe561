/*
 * Stand-in for the Vungle SDK's VungleBanner view (6.x API). Nothing in the app makes one yet;
 * there is no creative to render.
 */
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    VungleBanner(Context context) {
        super(context);
    }

    public void disableLifeCycleManagement(boolean disable) {
    }

    public void renderAd() {
    }
}

/*
 * Starts the AppsFlyer and Adjust attribution helpers once, each only when its SDK class can be
 * loaded. The has methods probe with Class.forName and treat any Throwable as absence, so a
 * missing SDK just skips its helper.
 */
package unnamed;

import android.content.Context;

public class AttributionInitializer {

    private static AttributionInitializer instance;
    /**
     * Static and set only after both checks, so later init calls return at once whatever context
     * they pass.
     */
    private static boolean initialized;

    private AttributionInitializer() {
    }

    public static boolean hasAppsFlyer() {
        try {
            Class.forName("com.appsflyer.AppsFlyerLib");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean hasAdjust() {
        try {
            Class.forName("com.adjust.sdk.Adjust");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static AttributionInitializer getInstance() {
        if (instance == null) {
            instance = new AttributionInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) return;
        if (hasAppsFlyer()) {
            AppsFlyerTracker.getInstance().init(context);
        }

        if (hasAdjust()) {
            AdjustManager.getInstance().init(context);
        }
        initialized = true;
    }
}

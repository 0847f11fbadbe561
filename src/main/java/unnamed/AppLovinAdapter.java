/*
 * Base for AppLovin-backed loaders. It refuses requests when the AppLovin SDK class is absent and
 * initializes the SDK once.
 */
package unnamed;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

public abstract class AppLovinAdapter extends AdLoader2 {

    private static boolean initialized = false;

    @Override
    protected boolean canRequest() {
        try {
            if (!TextUtils.isEmpty("com.applovin.sdk.AppLovinSdk")) {
                // Catching Throwable also covers class-loading errors, so a missing SDK becomes a
                // logged false.
                Class.forName("com.applovin.sdk.AppLovinSdk");
            }
            return true;
        } catch (Throwable e) {
            log("without applovin sdk:"+ e.getMessage());
            return false;
        }
    }

    @Override
    protected void prepareLoad() {
        if (initialized) return;
        // The static flag is set before initializeSdk, so initialization is attempted once per
        // process even if that call throws.
        initialized = true;
        AppLovinSdk.initializeSdk(getContext());
        log("initializeSdk");
    }

    @Override
    protected boolean isUnitIdValid() {
        return true;
    }
}

/*
 * Stand-in for the AppLovin SDK's AppLovinSdk. Loads fill unless a test sets noFill, which makes
 * them report error 204 (no fill). Callbacks are posted to the main looper.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdService;

import java.util.Collections;

public final class AppLovinSdk {
    /** Set by a test: every load reports no fill. */
    public static boolean noFill;

    static final int NO_FILL = 204;

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return listener -> {
            if (noFill) {
                post(() -> listener.onNativeAdsFailedToLoad(NO_FILL));
            } else {
                post(() -> listener.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd())));
            }
        };
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

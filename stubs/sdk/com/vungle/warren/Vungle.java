/*
 * Stand-in for the Vungle SDK's Vungle (6.x API). init() marks the SDK initialised and reports
 * success. A load reports the placement loaded (or a VungleException while a test sets noFill);
 * playing a loaded placement reports start, then a completed end. All posted to the main looper.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    /** Set by a test: every load reports no fill. */
    public static boolean noFill;

    static final Set<String> loaded = new HashSet<>();
    static Context context;

    public static void init(String appId, Context appContext, InitCallback callback) {
        context = appContext;
        post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, callback);
    }

    public static void loadAd(String placementId, AdConfig config, LoadAdCallback callback) {
        if (noFill) {
            post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE, "No fill")));
        } else {
            post(() -> {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            });
        }
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE, "No ad loaded")));
            return;
        }
        post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

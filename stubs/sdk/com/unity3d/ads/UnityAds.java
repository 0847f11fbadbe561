/*
 * Stand-in for Unity Ads' UnityAds (3.x API). initialize() marks the SDK initialised; every
 * placement is ready once it is, unless a test sets noFill. show() on a ready placement reports
 * start, then a completed finish, else a show error, to every listener, posted to the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    /** Set by a test: no placement is ever ready. */
    public static boolean noFill;

    private static boolean initialized;
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum PlacementState {
    }

    public enum FinishState {
        SKIPPED, COMPLETED
    }

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        initialized = true;
        addListener(listener);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return initialized && !noFill;
    }

    public static void show(Activity activity, String placementId) {
        boolean ready = isReady(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                if (ready) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            }
        });
    }
}

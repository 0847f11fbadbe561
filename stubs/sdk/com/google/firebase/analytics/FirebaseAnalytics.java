/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics, with logEvent under the scrambled name the
 * code calls (wuMxW). There is no measurement service here: events go nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void wuMxW(String name, Bundle params) {
    }
}

/*
 * Fires an ACTION_VIEW intent for the URL and reports whether an activity accepted it.
 */
package com.cylevio.base.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the app that handles it (a store page, the browser).
 */
public class FadeRenderer {
    private static final String TAG = "FadeRenderer";

    public static boolean openUrl(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so such callers pass true.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.warn(TAG, "no app opens " + url);
            return false;
        }
    }
}

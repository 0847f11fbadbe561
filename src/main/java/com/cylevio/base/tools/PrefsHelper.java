package com.cylevio.base.tools;

import android.content.Context;

/**
 * Opens named SharedPreferences as a PrefsEditor.
 */
public class PrefsHelper {

    /**
     * The app's default preferences.
     */
    public static PrefsEditor getPrefs(Context context) {
        return getPrefs(context, context.getPackageName() + "_preferences");
    }

    public static PrefsEditor getPrefs(Context context, String name) {
        return new PrefsEditor(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}

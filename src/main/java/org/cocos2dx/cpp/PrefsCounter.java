/*
 * Keeps an int counter per key in the preferences that PrefsHelper returns. A missing key reads as
 * 0, and increment writes the value it read plus one before calling apply.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.PrefsEditor;

public class PrefsCounter {
    public static int getCount(Context context, String key) {
        PrefsEditor prefs = PrefsHelper.getPrefs(context);
        return prefs.getInt(key, 0);
    }

    public static void increment(Context context, String key) {
        PrefsEditor prefs = PrefsHelper.getPrefs(context);
        int count = prefs.getInt(key, 0);
        prefs.putInt(key, count + 1);
        prefs.apply();
    }
}

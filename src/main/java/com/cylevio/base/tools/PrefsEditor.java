/*
 * Wraps one SharedPreferences. Getters read it directly. Put calls go to a single editor that is
 * created on first use and kept, so several puts chain into one apply or commit.
 */
package com.cylevio.base.tools;

import android.content.SharedPreferences;

/**
 * SharedPreferences with one pending editor: the put calls chain, apply or commit writes them.
 */
public class PrefsEditor {
    private final SharedPreferences prefs;
    /**
     * The editor is created lazily and never reset, so puts made after an apply go into the same
     * editor and are written by the next apply or commit.
     */
    private SharedPreferences.Editor editor;

    PrefsEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * Reads see only applied or committed values; a put that has not been applied yet is not
     * visible here.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public PrefsEditor putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public PrefsEditor putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public PrefsEditor putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public PrefsEditor putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    /**
     * apply updates memory at once and writes to disk in the background. commit writes
     * synchronously and returns whether the write succeeded.
     */
    public void apply() {
        edit().apply();
    }

    public boolean commit() {
        return edit().commit();
    }
}

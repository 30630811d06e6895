/*
 * Wraps one private SharedPreferences file. Getters return the caller's default for a missing key,
 * and each setter or remove opens its own editor and applies it.
 */
package com.elrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file; every put is applied at once.
 */
public class PrefsHelper {

    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply makes the value visible to later gets at once but writes it to disk in the
        // background.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}

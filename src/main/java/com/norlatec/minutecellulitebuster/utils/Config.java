/*
 * Reads and writes string and int settings, one key at a time, in the private app_settings
 * preferences file.
 */
package com.norlatec.minutecellulitebuster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class Config {
    private final SharedPreferences prefs;

    public Config(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * "" when the entry is unset.
     */
    public String getEnt(String key) {
        return prefs.getString(key, "");
    }

    /**
     * defValue comes back when the key is unset.
     */
    public int getIntEnt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void set(String key, String value) {
        // apply writes to disk later but updates the in-memory copy at once, so a read right after
        // sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void set(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}

/*
 * Wraps one SharedPreferences file with typed getters and setters. Each getInstance call builds a
 * new wrapper over the application context, and every setter writes through apply.
 */
package com.drarotor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarotor.application.DraroTorApplication;

/**
 * Reads and writes single values by key in the app's preferences file, the one AppPreferences
 * keeps ("draroTor"), so both see the same values.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("draroTor", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        return new PreferenceHelper(DraroTorApplication.getInstance());
    }

    /**
     * A missing key returns defaultValue; a key stored under another type makes SharedPreferences
     * throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get sees the new value, but no success result comes back.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Wraps one private SharedPreferences file, opened by name when constructed, with typed get and
 * put helpers. Construction calls StatsManager.getContext, so subclasses can be built only after
 * StatsManager.init.
 */
package com.teltevel.stats.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltevel.stats.StatsManager;

public abstract class BasePreferences {

    private final SharedPreferences prefs;

    BasePreferences(String sharedPreferenceName) {
        prefs = StatsManager
                .getInstance()
                .getContext()
                .getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}

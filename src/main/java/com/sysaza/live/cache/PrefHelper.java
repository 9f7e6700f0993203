/*
 * Wraps one named SharedPreferences file per instance, opened from the application context on
 * first access. Its typed getters fall back to a given default, and its setters write with apply.
 * Subclasses keep whole objects through getJson and putJson, which store Gson strings in the same
 * file. The static putObject and getObject stand apart from any instance: they use the
 * "object_pref_helper" file and a context passed in.
 */
package com.sysaza.live.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sysaza.live.SocialApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed access to one SharedPreferences file, opened on first use; and objects kept as JSON.
 */
public class PrefHelper {

    private static final String OBJECT_PREFS = "object_pref_helper";
    /**
     * One Gson is shared by all instances and by the static methods.
     */
    private static final Gson GSON = new Gson();

    private final String name;
    private SharedPreferences prefs;

    public PrefHelper(String name) {
        this.name = name;
    }

    /**
     * Opening waits until first use, so constructing the singletons does not call for the
     * application context yet.
     */
    protected SharedPreferences prefs() {
        if (prefs == null) {
            prefs = SocialApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /** A copy of the stored set, empty when none is stored. */
    public Set<String> getStringSet(String key) {
        return new HashSet<>(prefs().getStringSet(key, new HashSet<>()));
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    /** Stores the object as JSON; null removes it. */
    public static void putObject(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(OBJECT_PREFS, Context.MODE_PRIVATE);
        if (value == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    /** The stored object, or null when none is stored. */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        String json = context.getSharedPreferences(OBJECT_PREFS, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    protected <T> T getJson(String key, java.lang.reflect.Type type) {
        String json = getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    protected void putJson(String key, Object value) {
        // Null is passed on to putString, and a null string removes the key, so getJson then
        // returns null.
        putString(key, value == null ? null : GSON.toJson(value));
    }
}

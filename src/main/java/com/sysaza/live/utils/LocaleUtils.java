/*
 * Stores the language choice in the "language_setting" SharedPreferences and turns it into a
 * Locale. One shared instance is created by double-checked locking over a volatile field. It reads
 * and writes three keys, a language index, a language code and a country, each with a default when
 * absent. The locale field is separate: it starts as English, is not persisted, and is not what
 * getLocale(Context) returns.
 */
package com.sysaza.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

import com.sysaza.live.cache.AppSettings;

import java.util.Locale;

public class LocaleUtils {
    private final SharedPreferences preferences;


    private static volatile LocaleUtils instance;

    /**
     * The first caller's Context builds the instance and later contexts are ignored; only the
     * preferences object is kept, not the context.
     */
    public static LocaleUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocaleUtils.class) {
                if (instance == null) {
                    instance = new LocaleUtils(context);
                }
            }
        }

        return instance;
    }

    public LocaleUtils(Context context) {
        preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    public String getCountry() {
        return preferences.getString("system_contry", "en");
    }

    /**
     * Returns 10 when no index was stored; getLocale(Context) treats an index outside
     * languageCodes as no choice.
     */
    public int getLanguageSelect() {
        return preferences.getInt("language_select", 10);
    }


    public void setLanguageSelect(int code) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("language_select", code);
        // commit writes synchronously and blocks until the write finishes; every setter here uses
        // it.
        editor.commit();
    }

    private Locale locale = Locale.ENGLISH;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setCountry(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("system_contry", value);
        editor.commit();
    }

    public static LocaleUtils forContext(Context context) {
        return getInstance(context);
    }

    public String getLanguageCode() {
        return preferences.getString("language_code", "en");
    }

    public String getLanguage() {
        return getLanguageCode();
    }

    public void setLanguageCode(String code) {
        preferences.edit().putString("language_code", code).commit();
    }

    /**
     * The locale the user picked: the entry of AppSettings.languageCodes at the stored index
     * ("hi_IN" gives language hi, country IN); the device's locale while none is picked.
     */
    public static Locale getLocale(Context context) {
        int index = getInstance(context).getLanguageSelect();
        // A negative index, or the default 10 when languageCodes has 10 or fewer entries, gives
        // the device default.
        if (index < 0 || index >= AppSettings.languageCodes.size()) {
            return Locale.getDefault();
        }
        String[] parts = AppSettings.languageCodes.get(index).split("_");
        // "en" splits into one part and "en_" also gives one, since split drops trailing empty
        // strings, so both use the language-only constructor. The isEmpty check covers a middle
        // empty part, as in "en__x".
        return parts.length > 1 && !TextUtils.isEmpty(parts[1]) ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static void setLanguageIndex(Context context, int index) {
        getInstance(context).setLanguageSelect(index);
    }

    public static Locale getLocaleByIndex(Context context) {
        return getLocale(context);
    }
}

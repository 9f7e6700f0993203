package com.sysaza.live.utils;

import android.content.Context;

import com.sysaza.live.cache.AppSettings;

public class LanguageUtils {

    /** The display name of the picked language, or of the device's language while none is picked. */
    public static String getSupportedLanguage(Context context) {
        int index = LocaleUtils.getInstance(context).getLanguageSelect();
        if (index >= 0 && index < AppSettings.languageNames.size()) {
            return AppSettings.languageNames.get(index);
        }
        java.util.Locale locale = java.util.Locale.getDefault();
        return locale.getDisplayLanguage(locale);
    }
}

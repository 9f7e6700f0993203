package com.sysaza.live.utils;

import android.content.Context;

import java.util.Locale;

/**
 * LocaleUtils' language setting under the static names some screens call.
 */
public class LocaleUtils2 extends LocaleUtils {

    private LocaleUtils2(Context context) {
        super(context);
    }

    public static void setLanguageIndex(Context context, int index) {
        getInstance(context).setLanguageSelect(index);
    }

    public static Locale getLocaleByIndex(Context context) {
        return getLocale(context);
    }
}

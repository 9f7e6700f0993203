package com.sysaza.live.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtils {

    /** The country of the SIM, else of the mobile network, in upper case; "" when neither is known. */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String iso = tm.getSimCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = tm.getNetworkCountryIso();
            }
            if (!TextUtils.isEmpty(iso)) {
                return iso.toUpperCase(Locale.US);
            }
        }
        return "";
    }

    /** getCountry, or the device locale's country when the phone tells none. */
    public static String getCountryWithFallback(Context context) {
        String country = getCountry(context);
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    /** The device language, with "-" and the country when the locale has one ("en-US"). */
    public static String getLocaleString() {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}

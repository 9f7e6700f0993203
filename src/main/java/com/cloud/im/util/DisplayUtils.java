/*
 * Reads display, locale, time zone and device details from the Android runtime, mostly through the
 * application instance from IMSApplication. Pixel conversions multiply by the current display
 * metrics. Locale helpers prefer the first entry of the user's locale list on Android N and later.
 * Failures while reading device data are printed and replaced by fallback strings.
 */
package com.cloud.im.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.cloud.im.IMSApplication;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class DisplayUtils {

    public static float dpToPx(float dp) {
        return convertDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(IMSApplication.getInstance()));
    }

    public static String getUserAgent() {
        try {
            // Release and model are URL-encoded, so spaces and other special characters come out
            // percent-encoded. Any failure gives the fixed fallback below.
            return "android-" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8") + "-" + URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "android-unknown";
    }

    public static String getLanguagePreference() {
        // Always "auto", so getLanguageCode always takes the system locale.
        return "auto";
    }

    /**
     * Returns "zh_CN" for any "zh_CN" locale, any other Chinese locale as "zh_TW", and otherwise the bare
     * language such as "en". If reading the locale throws, the preference value "auto" is
     * returned.
     */
    public static String getLanguageCode() {
        String lang = "en";
        try {
            lang = DisplayUtils.getLanguagePreference();
            String systemLocale = DisplayUtils.getCurrentLocale().toString();
            // Locale.toString gives forms such as "zh_CN" or "zh_HK". Only a zh_CN prefix keeps
            // zh_CN, so zh_HK becomes zh_TW.
            if (systemLocale.contains("zh_")) {
                systemLocale = systemLocale.startsWith("zh_CN") ? "zh_CN" : "zh_TW";
            } else {
                systemLocale = DisplayUtils.getCurrentLocale().getLanguage();
            }
            if ("auto".equals(lang)) {
                lang = systemLocale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lang;
    }

    /**
     * 获取时区差（秒数）
     */
    public static int getTimeZoneOffset() {
        // The raw offset in milliseconds ignores daylight saving. UTC+8 gives 28800000 ms,
        // returned as 28800 seconds.
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    private static Locale getCurrentLocale() {
        Locale locale = null;
        try {
            // LocaleList exists only from API 24, and its first entry is the user's top language
            // choice. Any throwable falls back to Locale.getDefault.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = LocaleList.getDefault();
                locale = locales.get(0);
            } else {
                locale = Locale.getDefault();
            }
        } catch (Throwable e) {
            locale = Locale.getDefault();
            e.printStackTrace();
        }
        return locale;
    }

    public static int getScreenHeight() {
        return IMSApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static float spToPx(float sp) {
        return convertDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(IMSApplication.getInstance()));
    }

    public static float convertDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
                // For example, 16dp at density 2.0 gives 32px.
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                // Points and millimetres are derived from inches via xdpi, at 72 points or 25.4 mm
                // per inch. So 72pt at xdpi 320 gives 320px. Units not listed fall through and
                // return 0.
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
        }
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context c) {
        // With a null context, system resources supply the metrics.
        final Resources r = (c == null) ? Resources.getSystem() : c.getResources();
        return r.getDisplayMetrics();
    }


    public static int getScreenWidth() {
        return IMSApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getLocaleString() {
        String localeString = "";
        // Gives forms such as "en_US". With no country the result ends in "_".
        localeString = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        if (localeString == null) {
            localeString = "";
        }
        return localeString;
    }

    public static String getSimOperator(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // The operator code is read only when the SIM is ready. Otherwise, or on any
            // exception, the empty string is returned.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return telephonyManager.getSimOperator();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCountryCode() {
        String code = getCurrentLocale().getCountry();
        return CollectionUtils.isNotEmpty(code) ? code : "";
    }

    public static boolean isRtlLocale() {
        // Uses Locale.getDefault rather than the locale list read by getCurrentLocale.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }

}

/*
 * Static queries about the device and app: dp conversion, screen and status bar sizes, text
 * direction, API checks, string lookup by name, version and channel from the package manager, a
 * stable device id with an MD5 form, and the installed UPI handlers. Methods without a context use
 * SocialApplication's application context, and the alias methods only delegate.
 */
package com.sysaza.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.sysaza.live.SocialApplication;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, screen and package facts.
 */
public class SystemUtils {

    public static int dpToPx(int dp) {
        return ResourceUtils.dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    /**
     * Display metrics of whichever context is passed in.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Uses the application context's display metrics.
     */
    public static int getScreenWidth() {
        return getScreenWidth(SocialApplication.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return getScreenWidth((Context) activity);
    }

    public static int getScreenHeight() {
        return getScreenHeight(SocialApplication.getAppContext());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getScreenHeight((Context) activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform dimension by name; returns 0 when the system defines none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the current locale lays text out right to left (Arabic). */
    public static boolean isRtlLayout() {
        // Decided from the locale of the application resources' configuration, so Arabic or Hebrew
        // give true.
        return TextUtilsCompat.getLayoutDirectionFromLocale(
                ResourceUtils.getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl() {
        return isRtlLayout();
    }

    /** Shared-element transitions need API 21. */
    public static boolean isTransitionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsTransition() {
        return isTransitionSupported();
    }

    /**
     * Same API 21 check as isTransitionSupported.
     */
    public static boolean useAlbumDetails() {
        return isTransitionSupported();
    }

    /** The string resource of that name, or "" when the app has none. */
    public static String getStringByName(String name) {
        Context context = SocialApplication.getAppContext();
        // getIdentifier returns 0 for an unknown name, which maps to an empty string.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if the package lookup fails.
            return "";
        }
    }

    /** The install channel from the manifest meta-data "CHANNEL"; null when none is set. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * ANDROID_ID, or where the device gives none, an id made once and kept in the app's
     * preferences: the quick login's account key.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The system ANDROID_ID is used whenever it is non-empty. The stored id below is consulted
        // only when it is empty.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            // Generated once as 32 hex digits, a random UUID without dashes, and saved so later
            // calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk asynchronously, but the id is already set in memory for the
            // return.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** MD5 hex of the device id. */
    public static String getAndroidIdHash(Context context) {
        String id = getDeviceId(context);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two lowercase hex digits per byte, negative bytes included, so the
                // 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the unhashed id is returned instead.
            return id;
        }
    }

    /** Packages of the installed UPI payment apps, comma separated. */
    public static String getUpiPackages() {
        Context context = SocialApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
        List<String> names = new ArrayList<>();
        for (ResolveInfo app : apps) {
            names.add(app.activityInfo.packageName);
        }
        // Returns an empty string when no app handles the link.
        return TextUtils.join(",", names);
    }
}

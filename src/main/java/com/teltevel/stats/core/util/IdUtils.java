package com.teltevel.stats.core.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.teltevel.stats.StatsManager;
import com.teltevel.stats.prefs.DevicePreferences;

import java.util.UUID;

/**
 * Ids sent with the events: one session id per process, and a device id that stays.
 */
public final class IdUtils {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    private IdUtils() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /**
     * ANDROID_ID, or, where the device has none, a random id kept in the stats preferences.
     */
    public static String getDeviceId() {
        Context context = StatsManager.getInstance().getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = DevicePreferences.getInstance().getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            DevicePreferences.getInstance().putString("device_id", id);
        }
        return id;
    }
}

package com.teltevel.stats.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM data sent with the common event.
 */
public final class TelephonyUtils {

    private TelephonyUtils() {
    }

    /**
     * The subscriber id (IMSI), or "" without a SIM or without the permission to read it.
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}

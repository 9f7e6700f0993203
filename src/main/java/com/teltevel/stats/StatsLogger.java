/*
 * Writes debug lines to the Android log, but only while the stats switch, read once when this
 * class first loads, is on.
 */
package com.teltevel.stats;

import android.util.Log;

/**
 * 日志输出类
 *
 */

public class StatsLogger {
    private static final boolean enabled = StatsManager.getInstance().getStatsEnabled();

    public static void log(String msg) {
        if (enabled) {
            Log.d("StatsConfigure", "" + msg);
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            Log.d("" + tag, "" + msg);
        }
    }
}

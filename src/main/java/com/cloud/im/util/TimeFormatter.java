package com.cloud.im.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Locale;

/**
 * Times shown in chat: call durations, message timestamps.
 */
public class TimeFormatter {

    // Messages closer than this share one timestamp row.
    private static final long CLOSE_INTERVAL_MS = 5 * 60 * 1000L;

    /**
     * A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(int millis) {
        int s = Math.max(millis, 0) / 1000;
        if (s >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatTime(Context context, long timestamp) {
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (!DateUtils.isToday(timestamp)) {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        }
        return DateUtils.formatDateTime(context, timestamp, flags);
    }

    /**
     * A message with no time (0, as the typing footer's) counts as close, so it shows no time row.
     */
    public static boolean isCloseInTime(long time, long previous) {
        return time <= 0 || Math.abs(time - previous) < CLOSE_INTERVAL_MS;
    }
}

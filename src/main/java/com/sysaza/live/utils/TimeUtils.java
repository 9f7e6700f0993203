/*
 * Checks whether a millisecond timestamp lies at least a given number of days from now.
 */
package com.sysaza.live.utils;

import java.text.SimpleDateFormat;

public class TimeUtils {

    // the formats are created and then discarded
    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("HH:mm");
        new SimpleDateFormat("MM/dd/yyyy");
    }

    /**
     * The absolute difference counts future times as well, and days 0 is always true. With 24L the
     * product is computed in long, so days 1 means 86,400,000 ms or more.
     */
    public static boolean isExpired(long l, int days) {
        long r = Math.abs(System.currentTimeMillis() - l);
        return r >= days * 24L * 3600 * 1000;
    }

}

/*
 * Date helpers: a same-calendar-day check on millisecond timestamps, and a set of format-name
 * constants.
 */
package com.sysaza.live.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Compares year, month and day of month in the default time zone, so 23:59 and 00:01 of the
     * next day are different days although only two minutes apart.
     */
    public static boolean isSameDay(long curent, long in) {
        Calendar inCalendar = Calendar.getInstance();
        inCalendar.setTime(new Date(in));

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(curent));

        return inCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && inCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
                && inCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public enum FormatType {
        yyyy,
        yyyyMM,
        yyyyMMdd,
        yyyyMMddHHmm,
        yyyyMMddHHmmss,
        MMdd,
        HHmm,
        MM,
        dd,
        MMddHHmm
    }
}

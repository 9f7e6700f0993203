package com.sysaza.live.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Compares calendar dates in the default time zone. Example: 23:59 and 00:01 the next day are
     * two minutes apart but give false.
     */
    public static boolean isSameDay(long curent, long in) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(in));

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(curent));

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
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

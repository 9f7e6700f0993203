package com.sysaza.live.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /** Rounds half up to the given number of decimals. */
    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}

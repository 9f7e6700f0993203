/*
 * Converts dp to pixels via ResourceUtils.dpToPx, which truncates fractions.
 */
package com.sysaza.live.utils;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return ResourceUtils.dpToPx(dp);
    }
}

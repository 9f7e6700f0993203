/*
 * Formats a float with at most three decimals, dropping trailing zeros, after
 * NumberUtils.round(value, 3).
 */
package com.sysaza.live.utils;

import java.util.Locale;

public class PriceFormatter {

    public static String formatFloat(float value) {
        float newValue = NumberUtils.round(value, 3);

        int newIntVerstion = (int) newValue;
        // A value with no fractional part is printed as a whole number, e.g. 4.0 gives "4".
        if (newIntVerstion == newValue)
            return "" + newIntVerstion;
        else {
            // Tests the third decimal, then the second. If the rounded value is 2.5, (int)2500.0 %
            // 10 is 0 and (int)250.0 % 10 is 0, so "%.1f" gives "2.5"; for 2.125 the first test
            // gives 5 and "%.3f" is used.
            int m = (int) (1000.0F * newValue) % 10;
            if (m > 0)
                return "" + String.format(Locale.ENGLISH, "%.3f", newValue);
            else {
                m = (int) (100.0F * newValue) % 10;
                if (m > 0)
                    return "" + String.format(Locale.ENGLISH, "%.2f", newValue);
                else
                    return "" + String.format(Locale.ENGLISH, "%.1f", newValue);
            }
        }

    }
}

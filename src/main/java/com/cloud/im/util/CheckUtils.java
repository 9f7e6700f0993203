/*
 * Null checks; isEmpty treats null and a zero-length string alike.
 */
package com.cloud.im.util;

public class CheckUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

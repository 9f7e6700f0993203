/*
 * Returns the package name the given Android context reports.
 */
package com.cloud.im.util;

import android.content.Context;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

package com.cloud.im.ui.c;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Facts about the device's screen.
 */
public class DeviceUtil {

    /**
     * Large and extra-large screens (tablets).
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

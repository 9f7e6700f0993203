package com.sysaza.live.utils;

import android.app.Activity;

public class ActivityUtil {

    /** An activity that is neither finishing nor destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

/*
 * Hides the status bar by adding FLAG_FULLSCREEN to the activity window's current attributes while
 * keeping its other flags.
 */
package com.sysaza.live.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setFullScreen(Activity activity) {
        WindowManager.LayoutParams flags = activity.getWindow().getAttributes();
        flags.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(flags);
    }
}

package com.sysaza.live.ui.audio.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Meizu systems before Android 6: the overlay permission and the system screen that grants it.
 */
public class MeizuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Activity activity) {
        try {
            activity.startActivity(new Intent("com.meizu.safe.security.SHOW_APPSEC").putExtra("packageName", activity.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

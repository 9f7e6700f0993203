package com.sysaza.live.ui.audio.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * MIUI systems before Android 6: the overlay permission and the system screen that grants it.
 */
public class MiuiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Activity activity) {
        try {
            activity.startActivity(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", activity.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

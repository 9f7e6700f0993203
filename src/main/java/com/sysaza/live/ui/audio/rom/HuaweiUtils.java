package com.sysaza.live.ui.audio.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Huawei systems before Android 6: the overlay permission and the system screen that grants it.
 */
public class HuaweiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Activity activity) {
        try {
            activity.startActivity(new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.sysaza.live.ui.audio.rom;

import android.content.Context;
import android.os.Build;
import android.os.Binder;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Which vendor system the phone runs. Before Android 6 each of them has its own overlay
 * permission, checked through the system's app-op 24 (draw over other apps).
 */
public class RomUtils {
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private static boolean manufacturerIs(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).contains(name);
    }

    public static boolean isMiuiRom() {
        return manufacturerIs("xiaomi");
    }

    public static boolean isMeizuRom() {
        return manufacturerIs("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme"));
    }

    public static boolean isHuaweiRom() {
        return manufacturerIs("huawei");
    }

    public static boolean is360Rom() {
        return manufacturerIs("qiku") || manufacturerIs("360");
    }

    /** Vendors with an app-details screen of their own for the permission (oppo, vivo). */
    public static boolean isExtraRom() {
        return manufacturerIs("oppo") || manufacturerIs("vivo");
    }

    static boolean checkOverlayOp(Context context) {
        try {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = manager.getClass().getMethod("checkOp", int.class, int.class, String.class);
            return (int) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName()) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Checks and requests the draw-over-other-apps permission for one vendor's systems. The check asks
 * RomUtils.checkOverlayOp about app-op 24, and the request opens the Settings app's overlay screen
 * by its explicit component name.
 */
package com.sysaza.live.ui.audio.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 360 systems before Android 6: the overlay permission and the system screen that grants it.
 */
public class Qihoo360Utils {

    /**
     * True only when the app-op check answers 0; any reflection or service failure reads as not
     * granted.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Activity activity) {
        try {
            // If that component is absent on the device, the start throws and the exception is
            // only printed, so the caller gets no sign that nothing opened.
            activity.startActivity(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

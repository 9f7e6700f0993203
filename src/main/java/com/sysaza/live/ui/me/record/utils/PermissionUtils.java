/*
 * Reports whether the running process, identified by its own pid and uid, currently holds a given
 * permission.
 */
package com.sysaza.live.ui.me.record.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}

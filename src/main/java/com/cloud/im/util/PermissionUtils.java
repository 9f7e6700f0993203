/*
 * Checks runtime permissions for audio recording and external storage against the application
 * context. Storage checks first require mounted external storage, then all required permissions
 * must be granted.
 */
package com.cloud.im.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.cloud.im.IMSApplication;

public class PermissionUtils {

    public static boolean hasRecordPermissions() {
        // Both RECORD_AUDIO and WAKE_LOCK must be granted.
        return PermissionUtils.hasPermissions(IMSApplication.getInstance(),
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WAKE_LOCK);
    }

    public static boolean hasStoragePermissions() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if(!sdCardExist){
            return false;
        }
        return PermissionUtils.hasPermissions(IMSApplication.getInstance(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... perms) {
        // Below Android 6.0 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Always return true for SDK < M
            return true;
        }

        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Any one denied permission gives false. An empty list gives true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }


}

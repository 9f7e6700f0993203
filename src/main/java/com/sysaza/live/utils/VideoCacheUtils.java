package com.sysaza.live.utils;

import android.text.TextUtils;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.utils.file.FileModel;

import java.io.File;
import java.util.List;

/**
 * Files on the device: a user's kept video (AppSettings' location video files), a path's
 * extension and a file's size.
 */
public class VideoCacheUtils {

    private static File find(String uid) {
        List<FileModel> files = AppSettings.getInstance().getLocationVideoFiles();
        if (files != null) {
            for (FileModel model : files) {
                if (TextUtils.equals(model.getUid(), uid) && model.getPath() != null) {
                    File file = new File(model.getPath());
                    if (file.exists()) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    public static boolean hasCache(String uid) {
        return find(uid) != null;
    }

    public static boolean isCached(String uid) {
        return hasCache(uid);
    }

    public static String getCachePath(String uid) {
        File file = find(uid);
        return file == null ? "" : file.getAbsolutePath();
    }

    public static String getCachedPath(String uid) {
        return getCachePath(uid);
    }

    /** The part after the last dot of the file name, or "" when there is none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static long getFileSize(File file) {
        return file.length();
    }
}

package com.cloud.im.util;

import com.sysaza.live.utils.ZipUtils;

import java.io.IOException;

/**
 * File names of downloaded resources: a url or path's last segment without its extension
 * ("gifts/car.zip" gives "car"), the folder a resource zip is unpacked into.
 */
public class FileNames {

    public static String baseName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Unpacks the zip into the folder.
     */
    public static void unzip(String zipFile, String dir) throws IOException {
        ZipUtils.unzip(zipFile, dir);
    }
}

package com.cloud.im.util;

/**
 * A resource's file name under the name these callers use; see {@link FileNames#baseName}.
 */
public class StringUtils {
    public static String toFileName(String path) {
        return FileNames.baseName(path);
    }
}

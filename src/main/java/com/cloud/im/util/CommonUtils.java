package com.cloud.im.util;

import java.io.IOException;

public class CommonUtils {

    public static void zipDirectory(String srcDir, String zipFile) throws IOException {
        ZipUtils.zip(srcDir, zipFile);
    }

    /**
     * The key a downloaded resource is unpacked under; see {@link FileNames#baseName}.
     */
    public static String getUrlHash(String url) {
        return FileNames.baseName(url);
    }
}

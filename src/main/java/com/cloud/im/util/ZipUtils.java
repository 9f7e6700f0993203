/*
 * Writes every file found under a source folder into one zip file, recursing into subfolders so
 * that each entry name is the file's path relative to the source, joined with slashes. Folders
 * that hold no files add no entry.
 */
package com.cloud.im.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder (the log folder) into one zip file, entries named relative to the folder.
 */
public class ZipUtils {

    public static void zip(String srcDir, String zipFile) throws IOException {
        File src = new File(srcDir);
        File out = new File(zipFile);
        // Creates the zip's parent folders first so FileOutputStream can open the file; a bare
        // file name has no parent and skips this step.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            addEntries(zos, src, "");
        }
    }

    private static void addEntries(ZipOutputStream zos, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        // listFiles gives null when the path is not a folder or cannot be read, so nothing is
        // added for it.
        if (children == null) {
            return;
        }
        byte[] buffer = new byte[4096];
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                // The prefix builds the relative name, e.g. a file b.txt in folder a under the
                // source becomes entry a/b.txt.
                addEntries(zos, child, name + "/");
                continue;
            }
            zos.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(child)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
            }
            zos.closeEntry();
        }
    }
}

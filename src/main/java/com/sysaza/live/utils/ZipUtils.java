/*
 * Extracts a zip file into a folder entry by entry and rejects any entry whose canonical path
 * falls outside that folder. unzip opens the stream and walks the entries; entryPath builds and
 * checks each target path. writeEntry copies file bytes, and directory entries are created with
 * mkdir.
 */
package com.sysaza.live.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * ZipInputStream.read returns -1 at the end of the current entry, not the archive.
     * FileOutputStream replaces any existing file, and the output is closed even when a read
     * fails.
     */
    private static void writeEntry(ZipInputStream in, String path) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Folder "/data/x" with entry "../y" gives canonical "/data/y", which does not start with
     * "/data/x/" and throws. The trailing separator stops "/data/xy" from passing as inside
     * "/data/x". The path returned is the joined, non-canonical one.
     */
    private static String entryPath(String folder, File baseDir, ZipEntry entry) throws IOException {
        String path = folder + File.separator + entry.getName();
        String target = new File(path).getCanonicalPath();
        String base = baseDir.getPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
        }
        return path;
    }

    /**
     * Extract file.zip to file folder.
     */
    public static void unzip(String file, String folder) throws IOException {
        File tempFolder = new File(folder);
        // mkdir creates only the last level. A file entry in a subfolder is written only if that
        // subfolder exists, for example from an earlier directory entry; otherwise
        // FileOutputStream throws.
        if (!tempFolder.exists()) {
            tempFolder.mkdir();
        }

        // Canonicalizing the base resolves ".." and links in the folder itself, so both sides of
        // the check compare resolved paths.
        File baseDir = new File(folder + File.separator).getCanonicalFile();
        ZipInputStream in = new ZipInputStream(new FileInputStream(file));
        try {
            ZipEntry entry = in.getNextEntry();
            while (entry != null) {
                String path = entryPath(folder, baseDir, entry);
                if (!entry.isDirectory()) {
                    writeEntry(in, path);
                } else {
                    File entryFolder = new File(path);
                    entryFolder.mkdir();
                }
                in.closeEntry();
                entry = in.getNextEntry();
            }
        } finally {
            // The stream is closed even when an entry is rejected; files already extracted stay on
            // disk.
            in.close();
        }
    }
}

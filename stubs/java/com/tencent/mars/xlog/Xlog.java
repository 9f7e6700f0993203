package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars' Xlog appender (native, not served): appends plain-text lines to
 * prefix_yyyyMMdd.xlog, and echoes them to the console when that is switched on. As the native appender
 * does, the file is kept in cacheDir when cacheDays is above 0 (it keeps that many days there), else in
 * logDir.
 * The public key argument of appenderOpen encrypts the real xlog files; plain text needs none.
 */
public class Xlog implements Log.LogImp {

    private static File logFile;
    private static boolean consoleOpen;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        new File(logDir).mkdirs();
        File dir = new File(cacheDays > 0 ? cacheDir : logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        logFile = new File(dir, namePrefix + "_" + day + ".xlog");
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        String line = level + " " + tag + ": " + msg;
        if (consoleOpen) System.out.println(line);
        if (logFile == null) return;
        try (Writer w = new FileWriter(logFile, true)) {
            w.write(line + "\n");
        } catch (IOException ignored) {
            // a log line that cannot be written is dropped, as the native appender does
        }
    }
}

package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars' xlog front end (not served by any registry): holds the log implementation
 * that IMSApplication installs and hands it each line at its level; until one is installed, lines go to
 * android.util.Log, as xlog's own default does. Only the members the app calls.
 */
public class Log {

    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static LogImp logImp = (level, tag, msg) -> android.util.Log.println(level + android.util.Log.VERBOSE, tag, msg);

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (logImp != null) {
            logImp.log(level, tag, msg);
        }
    }
}

package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars' xlog front end (not served by any registry): holds the log implementation
 * that IMSApplication installs. Only the members the app calls.
 */
public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }
}

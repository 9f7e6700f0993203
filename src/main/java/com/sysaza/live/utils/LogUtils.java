package com.sysaza.live.utils;

import android.util.Log;

/**
 * Every method logs only while enabled is true; this class never assigns it.
 */
public class LogUtils {

    public static final String TAG = "m";

    private static boolean enabled;

    public static void debug(String message) {
        if (enabled) {
            // Prefixing "" turns a null message into "null", which Log accepts.
            Log.d(TAG, "" + message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, "" + message);
        }
    }

    public static void info(String tag, Object message) {
        if (enabled) {
            Log.i("" + tag, "" + message);
        }
    }

    public static void infoTagged(String tag, String message) {
        if (enabled) {
            Log.i("" + tag, "" + message);
        }
    }

    public static void infoWithThrowable(String tag, Throwable t) {
        if (enabled) {
            Log.i("" + tag, "", t);
        }
    }


    public static void debugWithThrowable(String tag, String message, Throwable t) {
        if (enabled) {
            Log.d("" + tag, "" + message, t);
        }
    }

    public static void debugTagged(String tag, String message) {
        if (enabled) {
            Log.d("" + tag, "" + message);
        }
    }

    public static void errorTagged(String tag, String message) {
        if (enabled) {
            Log.e("" + tag, "" + message);
        }
    }

    public static void errorObject(String tag, Object message) {
        if (enabled) {
            Log.e("" + tag, "" + message);
        }
    }

    public static void errorTaggedWithThrowable(String tag, String message, Throwable t) {
        if (enabled) {
            Log.e("" + tag, "" + message, t);
        }
    }

    public static void errorWithThrowable(String tag, Throwable t) {
        if (enabled) {
            Log.e("" + tag, "", t);
        }
    }

    public static void errorThrowable(Throwable t) {
        if (enabled) {
            // Logs only the throwable's toString, without a stack trace.
            Log.e(TAG, "" + t);
        }
    }
}

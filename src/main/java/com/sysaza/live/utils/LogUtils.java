/*
 * Thin wrappers over android.util.Log that log only while the static enabled flag is true. The
 * flag is private and no method here assigns it, so it keeps its default false and every call
 * returns without logging. When logging happens, each value is concatenated with "" so a null tag
 * or message becomes the text "null" rather than a null argument to Log. Untagged calls use TAG.
 */
package com.sysaza.live.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "m";

    private static boolean enabled;

    public static void debug(String message) {
        if (enabled) {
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
            // The message is empty and the throwable supplies the content, so Log prints its stack
            // trace.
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

    /**
     * Logs only the throwable's toString, without a stack trace, unlike errorWithThrowable, which
     * passes t to Log.e.
     */
    public static void errorThrowable(Throwable t) {
        if (enabled) {
            Log.e(TAG, "" + t);
        }
    }

    // The forms the callers use, on the calls above.

    public static void log(String message) {
        // The untagged aliases log at debug level under TAG.
        debug(message);
    }

    /**
     * Object messages are stringified here; debugTagged's own "" concatenation then changes
     * nothing.
     */
    public static void log(String tag, Object message) {
        debugTagged(tag, "" + message);
    }

    public static void print(String message) {
        debug(message);
    }

    public static void print(String tag, Object message) {
        debugTagged(tag, "" + message);
    }

    public static void printError(Throwable t) {
        errorThrowable(t);
    }

    public static void debug(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void error(String tag, Object message) {
        errorObject(tag, message);
    }

    /**
     * d, v and verbose all log at debug level; v does not use Log's verbose level.
     */
    public static void d(String tag, String message) {
        debugTagged(tag, message);
    }

    /**
     * i and logInfo are the only aliases that log at info level.
     */
    public static void i(String tag, String message) {
        infoTagged(tag, message);
    }

    public static void v(String tag, Object message) {
        debugTagged(tag, "" + message);
    }

    public static void verbose(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void logInfo(String tag, String message) {
        infoTagged(tag, message);
    }

    public static void logTag(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void logMessage(String tag, String message) {
        debugTagged(tag, message);
    }

    public static void logString(String tag, String message) {
        debugTagged(tag, message);
    }

    /**
     * Primitives become strings by concatenation, so logInt("x", 5) logs "5" under tag "x".
     */
    public static void logInt(String tag, int value) {
        debugTagged(tag, "" + value);
    }

    public static void logLong(String tag, long value) {
        debugTagged(tag, "" + value);
    }

    public static void logValue(String tag, Object value) {
        debugTagged(tag, "" + value);
    }

    public static void logObject(String tag, Object value) {
        debugTagged(tag, "" + value);
    }

    /**
     * No JSON formatting is done; the value's toString is logged as it is.
     */
    public static void json(String tag, Object value) {
        debugTagged(tag, "" + value);
    }

    /**
     * logError and error(tag, Object) are the tagged error-level aliases; every other tagged alias
     * logs at debug or info.
     */
    public static void logError(String tag, String message) {
        errorTagged(tag, message);
    }
}

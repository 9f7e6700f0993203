package com.sysaza.live.zego.log;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Log of the streaming helpers: one line per event, tagged with the class it concerns. The message
 * is a format string when arguments follow it.
 */
public class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void info(Class<?> cls, String format, Object... args) {
        String message = format;
        if (args != null && args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                message = format;
            }
        }
        Log.i(cls.getSimpleName(), message);
    }
}

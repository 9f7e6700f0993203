/*
 * Static helpers for filtering and checking text, formatting times and reading a stream into a
 * string; formatTime and readString only forward to formatDate and readStream.
 */
package com.sysaza.live.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text, date and stream helpers.
 */
public class FileUtils {

    /** Drops characters outside the Basic Multilingual Plane (emoji and other surrogate pairs). */
    public static String filterEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Besides surrogate halves, characters of type OTHER_SYMBOL are dropped too, so many
            // BMP symbols vanish while letters, digits and punctuation stay. Null and empty input
            // come back unchanged.
            if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNumeric(String text) {
        // At least one digit is required, so empty text gives false.
        return text != null && text.matches("\\d+");
    }

    /** Formats a time given in milliseconds. */
    public static String formatDate(String pattern, long millis) {
        // Builds a new formatter on each call, using the device locale and default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Reads the whole stream as UTF-8 and closes it; null when there is no stream or it fails. */
    public static String readStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read signals the end of the stream with -1.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, after success as well as after a read failure.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String readString(InputStream in) {
        return readStream(in);
    }
}

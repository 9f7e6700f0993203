/*
 * Static info and debug hooks that the ad classes pass log text to.
 */
package com.sysaza.live.ads;

public class AdLogger {
    public static void info(String content) {
    }

    public static void debug(String content) {
    }
}

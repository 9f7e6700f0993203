/*
 * Takes a message in report and discards it; calling it has no effect.
 */
package com.sysaza.live.utils;

public class Reporter {
    public static void report(String msg) {
    }
}

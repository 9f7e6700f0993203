/*
 * Gives ValueUtil's random delay of 5000 to 10000 milliseconds, drawn fresh on each call.
 */
package com.sysaza.live.utils;

public class DelayUtils {

    public static int getDelay() {
        return ValueUtil.getRandomDelay();
    }
}

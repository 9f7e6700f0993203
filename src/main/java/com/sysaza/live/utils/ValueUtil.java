package com.sysaza.live.utils;

import java.util.Random;

/**
 * How long an outgoing call rings before the app moves on: 5 to 10 seconds, picked anew for each
 * call.
 */
public class ValueUtil {

    private static final Random RANDOM = new Random();

    public static int getRandomDelay() {
        return 5000 + RANDOM.nextInt(5001);
    }

    public static int getTimeoutMs() {
        return getRandomDelay();
    }
}

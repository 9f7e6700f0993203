/*
 * Returns min plus a random value below max, reduced modulo the span; for example, min 1 and max 3
 * give 1 to 3.
 */
package com.sysaza.live.ads;

import java.util.Random;

public class RandomUtils {
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }
}

/*
 * Produces random values from a new java.util.Random per call: randomInt returns a value in
 * min..max inclusive, e.g. (1, 6) gives nextInt(6) plus 1, and randomHex returns n lowercase hex
 * characters.
 */
package com.sysaza.live.crypto;

import java.util.Random;

public class RandomUtil {

    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    public static String randomHex(int n) {
        Random rand = new Random();
        String chars = "0123456789abcdef";
        StringBuffer hex = new StringBuffer();

        for(int i = 0; i < n; ++i) {
            hex.append(chars.charAt(rand.nextInt(16)));
        }

        return hex.toString();
    }
}

/*
 * Converts between bytes and Base64 text over A-Z, a-z, 0-9, + and /. encode packs each three
 * bytes into four 6-bit indices and pads a short tail with '='; decode maps characters back
 * through decodeChar and writes up to three bytes per four-character group, skipping the spaces
 * encode inserts.
 */
package com.sysaza.live.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps a character to its 6-bit value, e.g. 'a' gives 26 and '5' gives 57; '=' maps to 0 so a
     * padded group still sums, and any other character throws RuntimeException.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        } else if (c >= 'a' && c <= 'z') {
            return c - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return c - 48 + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    private static void decodeTo(String encoded, OutputStream output) throws IOException {
        int length;
        for(int i = 0; ; i += 4) {
            // skip whitespace and control characters
            for (length = encoded.length(); i < length && encoded.charAt(i) <= ' '; ++i) {
            }

            // Reaching the end exactly at a group boundary, including on an empty string, ends
            // decoding normally.
            if (i == length) {
                return;
            }

            // Skipping happens only between groups, never inside one; a group cut short by the end
            // of the string makes charAt throw StringIndexOutOfBoundsException.
            int i0 = decodeChar(encoded.charAt(i)) << 18;
            i0 += decodeChar(encoded.charAt(i + 1)) << 12;
            i0 += decodeChar(encoded.charAt(i + 2)) << 6;
            i0 += decodeChar(encoded.charAt(i + 3));
            output.write(i0 >> 16 & 255);
            // '=' in the third position means the group held one byte, so TQ== yields only 77; '='
            // in the fourth means two bytes.
            if (encoded.charAt(i + 2) == '=') {
                break;
            }

            output.write(i0 >> 8 & 255);
            if (encoded.charAt(i + 3) == '=') {
                break;
            }

            output.write(i0 & 255);
        }

    }

    public static byte[] decode(String encoded) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            Base64Util.decodeTo(encoded, output);
        } catch (IOException e) {
            throw new RuntimeException();
        }

        byte[] bytes = output.toByteArray();

        try {
            output.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }

        return bytes;
    }

    public static String encode(byte[] buf) {
        int size = buf.length;
        StringBuffer ar = new StringBuffer(buf.length * 3 / 2);
        int end = size - 3;

        int i = 0;
        int n = 0;
        while (i <= end) {
            // For bytes 77, 97, 110, d is 0x4D616E and the indices 19, 22, 5, 46 give TWFu.
            int d = (buf[i] & 255) << 16 | (buf[i + 1] & 255) << 8 | buf[i + 2] & 255;
            ar.append(alphabet[d >> 18 & 63]);
            ar.append(alphabet[d >> 12 & 63]);
            ar.append(alphabet[d >> 6 & 63]);
            ar.append(alphabet[d & 63]);
            i += 3;
            // a space after every 15 groups
            if (n++ >= 14) {
                // The post-increment puts the space after the 15th group, so an input of exactly
                // 45 bytes ends in a trailing space, which decode skips.
                n = 0;
                ar.append(" ");
            }
        }

        // Leftover bytes are padded with zero bits; 77, 97 give indices 19, 22, 4 and so TWE=.
        if (i == size - 2) {
            int d = (buf[i] & 255) << 16 | (buf[i + 1] & 255) << 8;
            ar.append(alphabet[d >> 18 & 63]);
            ar.append(alphabet[d >> 12 & 63]);
            ar.append(alphabet[d >> 6 & 63]);
            ar.append("=");
        } else if (i == size - 1) {
            int d = (buf[i] & 255) << 16;
            ar.append(alphabet[d >> 18 & 63]);
            ar.append(alphabet[d >> 12 & 63]);
            ar.append("==");
        }

        return ar.toString();
    }
}

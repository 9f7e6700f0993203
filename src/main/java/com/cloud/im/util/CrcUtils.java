/*
 * Computes CRC checksums bit by bit from a parameter set: width, polynomial, initial value, input
 * and output reflection, and final XOR. crc32 uses the CRC32 set. Each input byte is optionally
 * bit-reversed and fed most significant bit first through the shift register. The result is then
 * masked to the width, optionally reversed, and XORed.
 */
package com.cloud.im.util;

public class CrcUtils {
    /**
     * 计算crc32
     */
    public static long crc32(byte[] bytes) {
        return compute(CrcParams.CRC32, bytes);
    }

    public static long compute(CrcParams crcParams, byte[] data) {
        long crc = crcParams.init;
        // For width 32, topbit is 0x80000000 and mask is 0xFFFFFFFF.
        long topbit = 1L << (crcParams.width - 1);
        long mask = (topbit << 1) - 1L;

        for (int i = 0; i < data.length; i++) {
            int curByte = 0xff & data[i];
            if (crcParams.reflectIn) {
                curByte = (int) reverseBits(curByte, 8);
            }
            for (int j = 0x80; j != 0; j >>= 1) {
                // The top bit is tested before shifting, so bits pushed above the width never feed
                // back. They are only cut off by the mask after the loop.
                long bit = crc & topbit;
                crc <<= 1;
                if ((curByte & j) != 0) {
                    bit ^= topbit;
                }
                if (bit != 0) {
                    crc ^= crcParams.poly;
                }
            }
        }

        crc &= mask;
        if (crcParams.reflectOut) {
            crc = reverseBits(crc, crcParams.width);
        }
        crc = crc ^ crcParams.xorOut;
        crc &= mask;
        return crc;
    }

    private static long reverseBits(long word, int bitLength) {
        // Starts from word, so bits at or above bitLength pass through unchanged. For bitLength 8,
        // 0x01 becomes 0x80.
        long reversedBits = word;
        for (int i = 0; i < bitLength; i++) {
            long mask = 1L << (bitLength - i - 1);
            if ((word & (1L << i)) != 0L) {
                reversedBits = reversedBits | mask;
            } else {
                reversedBits = reversedBits & ~mask;
            }
        }
        return reversedBits;
    }

    public static class CrcParams {
        public static final CrcParams CRC32 = new CrcParams(
                32,
                0x04C11DB7,
                0xFFFFFFFFL,
                true,
                true,
                0xFFFFFFFFL
        );

        public static final CrcParams CRC32C = new CrcParams(
                32,
                0x1EDC6F41,
                0xFFFFFFFFL,
                true,
                true,
                0xFFFFFFFFL
        );

        private int width;
        private long poly;
        private boolean reflectIn;
        private boolean reflectOut;
        private long init;
        private long xorOut;

        /**
         * Argument order is width, poly, init, then the two reflect flags, then xorOut, which
         * differs from the field order.
         */
        public CrcParams(int width, long poly, long init, boolean reflectIn, boolean reflectOut, long xorOut) {
            this.width = width;
            this.poly = poly;
            this.reflectIn = reflectIn;
            this.reflectOut = reflectOut;
            this.init = init;
            this.xorOut = xorOut;
        }
    }

}

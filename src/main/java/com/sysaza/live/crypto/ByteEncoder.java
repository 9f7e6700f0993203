package com.sysaza.live.crypto;

/**
 * Turns cipher bytes into text for AesUtil, in the Base64 form of Base64Util.
 */
public class ByteEncoder {

    private static final ByteEncoder INSTANCE = new ByteEncoder();

    public static ByteEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] bytes) {
        return Base64Util.encode(bytes);
    }
}

/*
 * Turns Base64 ciphertext into a UTF-8 string using the static key and IV held in the class.
 * Because any exception returns the argument itself, a caller cannot tell a failed decryption from
 * text that was already plain.
 */
package com.sysaza.live.ui.subscription;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts Base64 AES/CBC text; returns the input unchanged when decryption fails.
 */
public class AesDecryptor {

    private static String key = "YOUR_16_BYTE_KEY";
    private static String iv = "5481649756531687";

    public static String decrypt(String text) {

        try {
            byte[] Key = key.getBytes("ASCII");
            SecretKeySpec keySpec = new SecretKeySpec(Key, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
            // Malformed Base64, a wrong key length or bad padding all throw at or before this step
            // and end in the catch.
            byte[] plainText = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plainText, "utf-8");
        } catch (Exception e) {
            return text;
        }
    }
}

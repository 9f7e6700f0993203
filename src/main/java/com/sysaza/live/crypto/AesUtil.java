/*
 * Encrypts with AES in CBC mode and PKCS5 padding. encryptSafely calls encryptToBase64, which
 * turns both strings into UTF-8 bytes and calls encrypt, which calls doCipher; the cipher bytes
 * are then passed to ByteEncoder for the returned text.
 */
package com.sysaza.live.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] encrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return doCipher(data, key, Cipher.ENCRYPT_MODE);
    }

    public static String encryptToBase64(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // The key's UTF-8 byte length must be 16, 24 or 32 for AES, otherwise init throws
        // InvalidKeyException; a 16-character ASCII key gives 16 bytes.
        byte[] cipherBytes = encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        return ByteEncoder.getInstance().encode(cipherBytes);
    }

    private static byte[] doCipher(byte[] data, byte[] key, int mode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // CBC needs an IV of exactly one 16-byte block; this 16-character ASCII string encodes to
        // 16 UTF-8 bytes.
        byte[] iv = "0101010101010101".getBytes("UTF-8");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, skeySpec, ivParameterSpec);
        // PKCS5 padding rounds the output up to the next multiple of 16 and always adds at least
        // one byte: 5 input bytes give 16, and 16 give 32.
        return cipher.doFinal(data);
    }

    /**
     * Returns an empty string after printing the stack trace when any listed checked exception
     * occurs; unchecked ones, such as from a null data or key, still propagate.
     */
    public static String encryptSafely(String data, String key) {
        String cipherText = "";

        try {
            cipherText = encryptToBase64(data, key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return cipherText;
    }

}

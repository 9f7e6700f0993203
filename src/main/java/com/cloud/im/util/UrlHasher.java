package com.cloud.im.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * hash: the MD5 of a url's text, used as a file name; md5: the MD5 of a file's content, checked
 * against the md5 a download names. Both in lower-case hex.
 */
public class UrlHasher {

    public static String hash(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return hex(digest.digest(url.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static String md5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        return String.format("%032x", new BigInteger(1, bytes));
    }
}

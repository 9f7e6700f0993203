/*
 * Computes a request signature: each map entry becomes key=value, the list is sorted and joined
 * with &, placed between the uppercased method and the secret on separate lines, hashed with MD5,
 * and the 32 lowercase hex characters are Base64-encoded by Base64Util into the returned string.
 */
package com.sysaza.live.request;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.sysaza.live.crypto.Base64Util;

public class SignUtil {
    private static String md5Hex(String params) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(params.getBytes("UTF-8"));
        byte[] md5Bytes = digest.digest();
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < md5Bytes.length; ++i) {
            int val = md5Bytes[i] & 255;
            if (val < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }

        // The input is always 32 ASCII bytes, so the result is 44 characters ending in one '=' and
        // never contains the space Base64Util inserts after 15 groups.
        String base64Str = Base64Util.encode(sb.toString().toLowerCase().getBytes());
        return base64Str;
    }

    public static String sign(String method, Map<String, String> params, String secretKey) throws Exception {
        List<String> paramList = buildParamList(params);
        String joinStr = joinParams(paramList);
        // For method get, params {b=2, a=1} and secret s, the hashed text is GET, a=1&b=2 and s
        // joined by newlines; null params leave the middle line empty.
        String ss = method.toUpperCase() + '\n' + joinStr + '\n' + secretKey;
        String result = md5Hex(ss);
        return result;
    }

    private static List<String> buildParamList(Map<String, String> params) {
        List<String> paramList = new ArrayList<>();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // A null value becomes the text key=null through string concatenation.
                paramList.add(key + "=" + value);
            }
        }

        return paramList;
    }

    private static String joinParams(List<String> paramList) {
        Collections.sort(paramList, new SignUtil.ParamKeyComparator());
        String str = "";

        for(int i = 0; i < paramList.size(); ++i) {
            str = str + paramList.get(i);
            if (i != paramList.size() - 1) {
                str = str + "&";
            }
        }

        return str;
    }

    private static class ParamKeyComparator implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            // Compares whole key=value strings, not just keys, so a1=x sorts before a=1 because
            // '1' precedes '='.
            return s1.compareTo(s2);
        }
    }
}

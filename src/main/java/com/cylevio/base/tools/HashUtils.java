/*
 * Small string helpers that trim any object's text form and hash a string to an uppercase hex MD5
 * digest.
 */
package com.cylevio.base.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码工具类
 */
public class HashUtils {
    public static String toTrimmedString(Object object) {
        if (object == null) {
            object = "";
        }
        return object.toString().trim();
    }

    /**
     * Uses the platform's default charset for getBytes. If MD5 is unavailable, it returns the
     * decimal hashCode instead, so the result is not always 32 hex characters.
     */
    public static String md5(String string) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(string.getBytes());
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return String.valueOf(string.hashCode());
    }

    /**
     * Pads single-digit bytes: 0x0A gives "a", which becomes "0A" after the "0" and the
     * uppercasing.
     */
    public static String toHex(byte[] digest) {
        StringBuffer sb = new StringBuffer(digest.length);
        for (byte b : digest) {
            String h = Integer.toHexString(0xFF & b);
            if (h.length() < 2) {
                sb.append(0);
            }
            sb.append(h.toUpperCase());
        }
        return sb.toString();
    }
}

/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the cipher bytes
 * as unwrapped Base64. The key is derived once from a hash of a fixed string. decrypt undoes
 * encrypt when both are given the same charset.
 */
package com.cylevio.base.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the app's fixed key, as Base64: for values the user should not edit in place.
 */
public class CipherUtils {
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * The first 16 characters of HashUtils.md5's result, as bytes in the default charset, form the
     * key. Sixteen bytes selects AES-128.
     */
    private static final byte[] KEY = HashUtils.md5("cylevio.reward").substring(0, 16).getBytes();

    public static String encrypt(String src, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.encodeToString(cipher.doFinal(src.getBytes(charset)), Base64.NO_WRAP);
    }

    public static String decrypt(String src, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), charset);
    }
}

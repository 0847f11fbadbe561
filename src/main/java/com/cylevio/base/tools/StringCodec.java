package com.cylevio.base.tools;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Keeps stored values unreadable at a glance: the text's bytes in the charset, as Base64.
 */
public class StringCodec {

    public static String encode(String src, String charset) throws UnsupportedEncodingException {
        return Base64.encodeToString(src.getBytes(charset), Base64.NO_WRAP);
    }

    public static String decode(String src, String charset) throws UnsupportedEncodingException {
        return new String(Base64.decode(src, Base64.NO_WRAP), charset);
    }
}

/*
 * Thin wrappers over URLEncoder and URLDecoder with a named charset. As in form encoding, a space
 * becomes "+".
 */
package com.cylevio.base.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {

    public static String encode(String src, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(src, charset);
    }

    public static String decode(String src, String charset) throws UnsupportedEncodingException {
        return URLDecoder.decode(src, charset);
    }
}

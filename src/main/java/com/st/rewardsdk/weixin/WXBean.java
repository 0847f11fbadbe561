/*
 * Holds one answer of a given type, as JSON or as image bytes; each factory fills one of them and
 * leaves the other null.
 */
package com.st.rewardsdk.weixin;

import org.json.JSONObject;

/**
 * A WeChat answer: JSON, or the bytes of an image.
 */
public class WXBean {
    public int type;
    public JSONObject result;
    public byte[] img;

    public static WXBean create(int type, JSONObject result) {
        WXBean bean = new WXBean();
        bean.type = type;
        bean.result = result;
        return bean;
    }

    public static WXBean create(int type, byte[] img) {
        WXBean bean = new WXBean();
        bean.type = type;
        bean.img = img;
        return bean;
    }
}

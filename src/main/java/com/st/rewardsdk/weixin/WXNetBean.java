package com.st.rewardsdk.weixin;

/**
 * A pay server answer: the request type, whether it succeeded, and its text.
 */
public class WXNetBean {
    public int type;
    public boolean isSucess;
    public String result;

    public static WXNetBean create(int type, String result, boolean isSucess) {
        WXNetBean bean = new WXNetBean();
        bean.type = type;
        bean.result = result;
        bean.isSucess = isSucess;
        return bean;
    }
}

/*
 * Turns a server A/B JSON object into switches and settings. Each isXxx and needXxx method is true
 * only when its stored int equals 1. parseData keeps the raw object for toJSON, and a null object
 * leaves every field at its initializer.
 */
package com.st.rewardsdk.data.ab;

import org.json.JSONObject;

import unnamed.ServerConfig;

public class JiAB extends ServerConfig {
    private int jiSwitch;
    private int luckGoldVideoSwitch;
    private String qq;
    private int serverTimeCheckSwitch;
    private int rewardVideoClickGuideSwitch;
    JSONObject mJSONObject;
    private int nNativeClickRatio = -1;
    private String mGameShareUrl = "";
    private int mCloseStyle = -1;
    private int mWindowStyle = -1;
    /**
     * Starts at 1, so the close button shows when parseData never ran or received null.
     */
    private int showWechatLoginCloseBtn = 1;

    public int getCloseStyle() {
        return mCloseStyle;
    }

    public String getGameShareUrl() {
        return mGameShareUrl;
    }

    public String getQQ() {
        return qq;
    }

    public int getWindowStyle() {
        return mWindowStyle;
    }

    public int getnNativeClickRatio() {
        return nNativeClickRatio;
    }

    public boolean isJiOpen() {
        return jiSwitch == 1;
    }

    public boolean isLuckGoldVideoOpen() {
        return luckGoldVideoSwitch == 1;
    }

    public boolean isRewardVideoClickGuideOpen() {
        return rewardVideoClickGuideSwitch == 1;
    }

    public boolean isServerTimeCheckOpen() {
        return serverTimeCheckSwitch == 1;
    }

    public boolean needShowWechatLoginCloseBtn() {
        return showWechatLoginCloseBtn == 1;
    }

    @Override
    public void parseData(int version, JSONObject jsonObject) {
        mJSONObject = jsonObject;
        if (jsonObject != null) {
            // The explicit defaults matter. A missing lucky_gold_switch or time_confirm gives 1,
            // which is open. A missing video or click-guide switch gives 2, which is not 1 and so
            // reads as closed.
            jiSwitch = jsonObject.optInt("lucky_gold_switch",1);
            qq = jsonObject.optString("qq", "");
            luckGoldVideoSwitch = jsonObject.optInt("luck_g_vedio_switch",2);
            serverTimeCheckSwitch = jsonObject.optInt("time_confirm", 1);
            rewardVideoClickGuideSwitch = jsonObject.optInt("ab_click_g_switch", 2);
            // These keys have no explicit default. optInt yields 0 and optString yields "" when a
            // key is missing, replacing the -1, "" and 1 initializers. A parsed object without
            // wechat_login_close therefore hides the close button.
            nNativeClickRatio = jsonObject.optInt("n_native_click_ratio");
            mGameShareUrl = jsonObject.optString("share_link");
            mCloseStyle = jsonObject.optInt("goldreward_close");
            mWindowStyle = jsonObject.optInt("window_style");
            showWechatLoginCloseBtn = jsonObject.optInt("wechat_login_close");
        }
    }

    @Override
    public JSONObject toJSON() {
        return mJSONObject;
    }

    @Override
    public String toString() {
        return "JiAB{" +
                "jiSwitch=" + jiSwitch +
                ", qq='" + qq + '\'' +
                ", serverTimeCheckSwitch=" + serverTimeCheckSwitch +
                ", luckGoldVideoSwitch=" + luckGoldVideoSwitch +
                ", rewardVideoClickGuideSwitch=" + rewardVideoClickGuideSwitch +
                ", mJSONObject=" + mJSONObject +
                '}';
    }
}

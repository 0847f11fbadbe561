/*
 * Reads the scratch card settings from a JSON object: a cap on free scratches plus the rounds,
 * rewards and moneys entries, which are kept as raw strings and not parsed here. The constructor
 * is private, so instances come only from parser.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;

import org.json.JSONObject;

/**
 *
 *
 *  [刮刮卡配置]
 */

public class ScratchCardConfig {

    private static final String TAG = "LuckyController_ScratchCardManager";

    private int maxScratchFreeNum;
    private String roundsStr;
    private String rewardsStr;
    private String moneysStr;

    private ScratchCardConfig(){

    }

    public static ScratchCardConfig parser(JSONObject jsonObject){
        // A null object, or one whose toString gives null or empty text, yields null instead of a
        // config, so callers must check the result.
        if(jsonObject == null || TextUtils.isEmpty(jsonObject.toString())){
            return null;
        }
        ScratchCardConfig scratchCardConfig = new ScratchCardConfig();
        // A missing cap defaults to 100.
        scratchCardConfig.maxScratchFreeNum = jsonObject.optInt("maxScratchFreeNum", 100);
        // optString returns an empty string rather than null for a missing key, and turns a
        // non-string value into its text form.
        scratchCardConfig.roundsStr = jsonObject.optString("rounds");
        scratchCardConfig.rewardsStr = jsonObject.optString("rewards");
        scratchCardConfig.moneysStr = jsonObject.optString("moneys");
        // Logs the whole config, including all three raw strings, at debug level under this
        // class's tag.
        LogUtils.debug(TAG, scratchCardConfig.toString());
        return scratchCardConfig;
    }

    public int getMaxScratchFreeNum() {
        return maxScratchFreeNum;
    }

    public String getMoneysStr() {
        return moneysStr;
    }

    public String getRewardsStr() {
        return rewardsStr;
    }

    public String getRoundsStr() {
        return roundsStr;
    }

    public String toString(){
        return "ScratchCardConfig{" +
                "maxScratchFreeNum=" + maxScratchFreeNum +
                ", roundsStr='" + roundsStr + '\'' +
                ", rewardsStr='" + rewardsStr + '\'' +
                ", moneysStr='" + moneysStr + '\'' +
                '}';
    }
}

/*
 * Parses turntable limits from JSON. An instance can only be obtained through parser, because the
 * constructor is private. parser returns null for a null object or an empty string form. Otherwise
 * it fills defaults for missing keys and logs the result.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;

import org.json.JSONObject;

public class TurntableConfig {
    public static final String TAG = "LuckyController_TurntableManager";
    private int maxTurnFreeNum;
    private int maxTurnRewardNum;

    private TurntableConfig() {

    }

    public static TurntableConfig parser(JSONObject jsonObject) {
        // An empty JSONObject prints as "{}", which is not empty, so it still produces a config
        // with both defaults.
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            return null;
        }

        TurntableConfig turntableConfig = new TurntableConfig();

        // Absent or non-numeric values fall back to 100 free turns and 50 reward turns.
        turntableConfig.maxTurnFreeNum = jsonObject.optInt("maxTurnFreeNum", 100);
        turntableConfig.maxTurnRewardNum = jsonObject.optInt("maxTurnRewardNum", 50);

        LogUtils.debug(TAG, turntableConfig.toString());
        return turntableConfig;
    }

    public int getMaxTurnFreeNum() {
        return maxTurnFreeNum;
    }

    public int getMaxTurnRewardNum() {
        return maxTurnRewardNum;
    }

    @Override
    public String toString() {
        return "TurntableConfig{" +
                "maxTurnFreeNum=" + maxTurnFreeNum +
                ", maxTurnRewardNum=" + maxTurnRewardNum +
                '}';
    }
}

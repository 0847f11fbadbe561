/*
 * Holds the scratch-card gold settings from server config, each starting at a built-in default.
 * parseData overwrites them from the received JSON and keeps that JSON object so toJSON can hand
 * it back unchanged. The getters expose the current values, and the ad switch is turned into a
 * boolean.
 */
package com.st.rewardsdk.luckmodule.scratchcard.ab;

import org.json.JSONObject;

import unnamed.ServerConfig;

/**
 * 预留关于刮刮卡模块的后台配置项
 */
public class ScratchCardAB extends ServerConfig {

    /**
     * These upper-case fields are the fallbacks passed to optInt, so a missing key restores the
     * default instead of keeping an older value.
     */
    private int GOLDPROBABILITYGIFT = 30;//金币礼物概率


    private int GOLDFORCEADSWITCH = 1;//金币强制广告开关
    private int GOLDPROBABILITYFORCEAD = 10;//金币强制广告概率
    private int GOLDREWARDMULTIPLE = 3;//金币奖励倍数

    private int goldProbabilityGift =   GOLDPROBABILITYGIFT;
    public boolean getGoldForceAdSwitch(){
        // Only a value of exactly 1 counts as on; for example 0 or 2 both give false.
        return goldForceAdSwitch == 1;
    }
    private int goldForceAdSwitch =   GOLDFORCEADSWITCH;

    public int getGoldProbabilityForceAd() {
        return goldProbabilityForceAd;
    }

    private int goldProbabilityForceAd =   GOLDPROBABILITYFORCEAD;

    public int getGoldProbabilityGift() {
        return goldProbabilityGift;
    }

    public int getGoldRewardMultiple() {
        return goldRewardMultiple;
    }

    private int goldRewardMultiple =   GOLDREWARDMULTIPLE;

    JSONObject mJSONObject;

    @Override
    public void parseData(int version, JSONObject jsonObject) {
        // Stored even when null, so toJSON then returns null while the fields keep whatever values
        // they already had.
        mJSONObject = jsonObject;
        if(jsonObject!=null){
            // optInt gives the fallback when the key is absent or its value cannot be read as a
            // number, e.g. a missing "gold_p_gift" yields 30.
            goldProbabilityGift = jsonObject.optInt("gold_p_gift",GOLDPROBABILITYGIFT);
            goldForceAdSwitch = jsonObject.optInt("gold_force_ad_switch",GOLDFORCEADSWITCH);
            goldProbabilityForceAd = jsonObject.optInt("gold_p_force_ad",GOLDPROBABILITYFORCEAD);
            goldRewardMultiple = jsonObject.optInt("gold_reward_multiple",GOLDREWARDMULTIPLE);
        }
    }

    @Override
    public JSONObject toJSON() {
        // Returns the object last passed to parseData, not one rebuilt from the parsed fields.
        return mJSONObject;
    }

    @Override
    public String toString() {
        return "ScratchCardAB{" +
                "mJSONObject=" + mJSONObject +
                ", GOLDPROBABILITYGIFT=" + GOLDPROBABILITYGIFT +
                ", GOLDFORCEADSWITCH=" + GOLDFORCEADSWITCH +
                ", GOLDPROBABILITYFORCEAD=" + GOLDPROBABILITYFORCEAD +
                ", GOLDREWARDMULTIPLE=" + GOLDREWARDMULTIPLE +
                ", goldProbabilityGift=" + goldProbabilityGift +
                ", goldForceAdSwitch=" + goldForceAdSwitch +
                ", goldProbabilityForceAd=" + goldProbabilityForceAd +
                ", goldRewardMultiple=" + goldRewardMultiple +
                '}';
    }
}

/*
 * Holds the turntable's ad and reward tuning values. Each value starts from a built-in default and
 * is overwritten by parseData from a JSON message. The two switch getters return true only when
 * the stored value is exactly 1. The probability getters and the multiplier getter return the raw
 * ints. toJSON hands back whatever message parseData last received, which can be null.
 */
package com.st.rewardsdk.luckmodule.turntable.ab;

import org.json.JSONObject;

import unnamed.JsonBean;

public class TurntableAB extends JsonBean {
    JSONObject mJSONObject;


    /**
     * 手机碎片强制视频开关
     * 0 no 1 yes
     */
    private int PHONEFORCEADSWITCH=1;
    /**
     * 手机碎片强制视频概率
     * 0-100
     */
    private int PHONEPROBABILITYFORCEAD=100;

    /**
     * 礼盒概率
     */
    private int GOLDPROBABILITYGIFT = 30;

    /**
     * 点击礼盒弹视频的开关
     * 0 no 1 yes
     */
    private int GOLDFORCEADSWITCH=1;

    /**
     * 金币强制视频概率
     */
    private int GOLDPROBABILITYFORCEAD=10;

    /**
     * 金币翻倍
     */
    private int GOLDREWARDMULTIPLE=3;

    /**
     * The working fields start equal to the uppercase defaults. Those defaults are also the
     * fallbacks that parseData passes to optInt.
     */
    private int phoneForceAdSwitch = PHONEFORCEADSWITCH;

    private int phoneProbabilityForceAd = PHONEPROBABILITYFORCEAD;
    private int goldProbabilityGift = GOLDPROBABILITYGIFT;
    private int goldForceAdSwitch = GOLDFORCEADSWITCH;
    private int goldProbabilityForceAd = GOLDPROBABILITYFORCEAD;
    private int goldRewardMultiple = GOLDREWARDMULTIPLE;


    /**
     * Any value other than 1 gives false. For example, a configured 2 turns the gift-box video
     * off.
     */
    public boolean getGoldForceAdSwitch(){
        return goldForceAdSwitch==1;
    }

    public int getGoldProbabilityForceAd() {
        return goldProbabilityForceAd;
    }

    public int getGoldProbabilityGift() {
        return goldProbabilityGift;
    }

    public int getGoldRewardMultiple() {
        return goldRewardMultiple;
    }

    public boolean getPhoneForceAdSwitch(){
        return phoneForceAdSwitch==1;
    }
    public int getPhoneProbabilityForceAd() {
        return phoneProbabilityForceAd;
    }

    @Override
    public void parseData(int code, JSONObject msg) {
        // Stored before the null check, so a null message makes toJSON return null while every
        // field keeps its previous value.
        mJSONObject = msg;
        if (msg != null){
            // optInt returns the fallback when a key is absent or not numeric. So if a second
            // message lacks a key, that field resets to its default rather than keeping the value
            // from the first message.
            phoneForceAdSwitch = msg.optInt("phone_force_ad_switch", PHONEFORCEADSWITCH);
            phoneProbabilityForceAd = msg.optInt("phone_p_force_ad", PHONEPROBABILITYFORCEAD);
            goldProbabilityGift = msg.optInt("gold_p_gift", GOLDPROBABILITYGIFT);
            goldForceAdSwitch = msg.optInt("gold_force_ad_switch", GOLDFORCEADSWITCH);
            goldProbabilityForceAd = msg.optInt("gold_p_force_ad", GOLDPROBABILITYFORCEAD);
            goldRewardMultiple = msg.optInt("gold_reward_multiple", GOLDREWARDMULTIPLE);
        }
    }

    @Override
    public JSONObject toJSON() {
        return mJSONObject;
    }

    @Override
    public String toString() {
        return "TurntableAB{" +
                "phoneForceAdSwitch=" + phoneForceAdSwitch +
                ", phoneProbabilityForceAd=" + phoneProbabilityForceAd +
                ", goldProbabilityGift=" + goldProbabilityGift +
                ", goldForceAdSwitch=" + goldForceAdSwitch +
                ", goldProbabilityForceAd=" + goldProbabilityForceAd +
                ", goldRewardMultiple=" + goldRewardMultiple +
                '}';
    }
}

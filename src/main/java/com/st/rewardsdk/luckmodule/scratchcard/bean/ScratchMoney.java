/*
 * Describes one cash prize on the card, read from a JSON object with defaults for absent keys, or
 * built by getDefault as a fixed one-unit prize. When the JSON has no win percentage,
 * ScratchCardDataHelper supplies one based on the amount, and the getter keeps the result below
 * 100.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

import com.st.rewardsdk.luckmodule.scratchcard.data.ScratchCardDataHelper;

import org.json.JSONObject;

/**
 *
 *
 *  [刮中现金]
 */

public class ScratchMoney {
    private int id;
    private int money;      //现金数
    private int appearTimes;//出现次数
    private boolean rewardLimited; //是否限制该奖励的发放
    /**
     * 中奖概率
     */
    private Double showRewardPercentage;

    public ScratchMoney(JSONObject json){
        // A null object leaves every number at zero, rewardLimited false and showRewardPercentage
        // null, which the getter reports as 0.
        if(json == null){
            return;
        }
        id = json.optInt("id",0);
        money = json.optInt("money",0);
        // A missing count defaults to 1, not 0.
        appearTimes = json.optInt("appear_times",1);
        rewardLimited = json.optBoolean("reward_limited");
        showRewardPercentage = json.optDouble("show_reward_percentage", ScratchCardDataHelper.getDefaultPercentage(money));
    }

    /**
     * No percentage is set here, so getShowRewardPercentage returns 0 for this prize.
     */
    public static ScratchMoney getDefault(){
        ScratchMoney money = new ScratchMoney();
        money.id = 1;
        money.money = 1;
        money.appearTimes = 1;
        money.rewardLimited = false;
        return money;
    }
    private ScratchMoney(){}

    public int getAppearTimes() {
        return appearTimes;
    }

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public double getShowRewardPercentage() {
        // Null gives 0, and 100 or more is cut to 99.99: for example, 150 returns 99.99 while 42.5
        // is returned unchanged.
        return showRewardPercentage == null ? 0 : showRewardPercentage >= 100 ? 99.99 : showRewardPercentage;
    }

    public boolean isRewardLimited() {
        return rewardLimited;
    }

    public String toString(){
        return "ScratchMoney{" +
                "id=" + id +
                ", money=" + money +
                ", appearTimes=" + appearTimes +
                ", rewardLimited="+rewardLimited+
                '}';
    }
}

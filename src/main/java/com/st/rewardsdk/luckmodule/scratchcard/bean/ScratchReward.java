/*
 * Describes an item prize: its id, count and coin value, plus a drawable id resolved by name from
 * the JSON at construction. The no-argument constructor leaves every field at zero. Only the coin
 * value can change afterwards, through setRewardCoin.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

import android.content.Context;

import androidx.annotation.DrawableRes;

import org.json.JSONObject;

/**
 *
 *
 *  [刮刮卡物品]
 */

public class ScratchReward {

    public ScratchReward(){}

    public ScratchReward(Context context, JSONObject jsonObject){

        // A null object leaves every field at zero, including the icon id.
        if(jsonObject == null){
            return;
        }

        this.id = jsonObject.optInt("id", 0);
        this.rewardNum = jsonObject.optInt("reward_num", 0);
        this.rewardCoin = jsonObject.optInt("coin", 0);
        try {
            // getIdentifier returns 0 when this package has no drawable of that name. Any
            // exception, such as one from a null context, is printed and leaves the icon id at 0.
            this.rewardIconRes = context.getResources().getIdentifier(jsonObject.optString("reward_icon"), "drawable", context.getPackageName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private int id;
    private int rewardNum;
    private int rewardCoin;
    @DrawableRes
    private int rewardIconRes;

    public int getId() {
        return id;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    @DrawableRes
    public int getRewardIconRes() {
        return rewardIconRes;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    /**
     * This is the only mutator, so id, count and icon stay fixed after construction.
     */
    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String toString(){
        return "ScratchReward{" +
                "id=" + id +
                ", rewardNum=" + rewardNum +
                ", rewardCoin=" + rewardCoin +
                ", rewardIconRes=" + rewardIconRes +
                '}';
    }
}

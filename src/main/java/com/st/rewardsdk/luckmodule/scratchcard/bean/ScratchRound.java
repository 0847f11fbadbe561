/*
 * Tracks one round of free scratches: how many the round grants, and how many remain after
 * subtracting the count that IScratchCardSp stores for this round's id. The remaining count is
 * computed at construction and again whenever updateCurrentFreeCount is called.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

import com.st.rewardsdk.luckmodule.scratchcard.data.IScratchCardSp;

import org.json.JSONObject;

/**
 *
 *
 *  [每一轮刮刮卡信息]
 */

public class ScratchRound {

    private int id;
    private int rewardCount;
    private int currentFreeCount;

    public ScratchRound(JSONObject jsonObject, IScratchCardSp sp) {
        if(jsonObject == null){
            return;
        }
        this.id = jsonObject.optInt("id", 0);
        this.rewardCount = jsonObject.optInt("reward_count", 0);
        updateCurrentFreeCount(sp);
    }

    public int getCurrentFreeCount() {
        return currentFreeCount;
    }

    public int getId() {
        return id;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public boolean isCanUsedCount(){
        return currentFreeCount > 0;
    }

    public void updateCurrentFreeCount(IScratchCardSp sp){
        if(sp == null){
            return;
        }
        // Example: a rewardCount of 5 with 7 recorded scratches gives -2, which is clamped to 0,
        // so isCanUsedCount returns false. A null sp keeps the previous value.
        currentFreeCount = rewardCount - sp.getRoundPassScratch(id);
        if(currentFreeCount < 0){
            currentFreeCount = 0;
        }
    }
}

/*
 * Holds the outcome of one scratch card: an id, a result type, an item reward, a cash reward and
 * the list of icons to show. All five are set once in the constructor, read back only through
 * getters, and printed together by toString.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

import java.util.List;

/**
 *
 *
 *  [刮刮卡奖励结果]
 */

public class ScratchCardResult {
    private int id;
    private ScratchReward reward;
    private ScratchCardResultType type;
    private ScratchMoney rewardMoney;
    private List<ScratchResultUI> resultUIList;
    /**
     * No argument is checked, so reward, rewardMoney or resultUIList may be null. The list is
     * stored as given, not copied, so later changes by the caller show through getResultUIList.
     */
    public ScratchCardResult(int id , ScratchCardResultType type , ScratchReward reward, ScratchMoney rewardMoney , List<ScratchResultUI> resultUIList){
        this.id = id;
        this.type = type;
        this.reward = reward;
        this.rewardMoney = rewardMoney;
        this.resultUIList = resultUIList;
    }

    public int getId() {
        return id;
    }

    public List<ScratchResultUI> getResultUIList() {
        return resultUIList;
    }
    public ScratchReward getReward() {
        return reward;
    }

    public ScratchMoney getRewardMoney() {
        return rewardMoney;
    }

    public ScratchCardResultType getType() {
        return type;
    }

    public String toString(){
        return "ScratchCardResult{" +
                "id=" + id +
                ", reward=" + reward +
                ", type=" + type +
                ", rewardMoney=" + rewardMoney +
                ", resultUIList=" + resultUIList +
                '}';
    }
}

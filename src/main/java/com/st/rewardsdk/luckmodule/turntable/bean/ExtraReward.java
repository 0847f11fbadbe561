/*
 * State of one extra reward. The coin amount and the rewarded-video requirement are fixed at
 * construction. The count and the claimed and claimable flags have setters, so callers can update
 * them after the reward changes state.
 */
package com.st.rewardsdk.luckmodule.turntable.bean;

public class ExtraReward {
    private int rewardCount;
    private int rewardCoin;
    private boolean hadReward ;
    private boolean canGetReward;
    private boolean needRewardVideo;

    public ExtraReward(int rewardCount, int rewardCoin, boolean hadReward, boolean canGetReward, boolean needRewardVideo) {
        this.rewardCount = rewardCount;
        this.rewardCoin = rewardCoin;
        this.hadReward = hadReward;
        this.canGetReward = canGetReward;
        this.needRewardVideo = needRewardVideo;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public boolean isCanGetReward() {
        return canGetReward;
    }

    public boolean isHadReward() {
        return hadReward;
    }

    public boolean isNeedRewardVideo() {
        return needRewardVideo;
    }

    /**
     * No check ties this flag to hadReward; callers keep the two consistent.
     */
    public void setCanGetReward(boolean canGetReward) {
        this.canGetReward = canGetReward;
    }

    public void setHadReward(boolean hadReward) {
        this.hadReward = hadReward;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}

package com.st.rewardsdk.taskmodule.bean;

/**
 * A lucky coin: its amount, whether the amount is hidden ("?"), whether a video comes before the
 * reward, and its place on the page.
 */
public class CoinBean {
    private int count;
    private boolean hide;
    private boolean rewardFront;
    private int x;
    private int y;

    public CoinBean(int count, boolean hide, boolean rewardFront) {
        this.count = count;
        this.hide = hide;
        this.rewardFront = rewardFront;
    }

    public int getCount() {
        return count;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isRewardFront() {
        return rewardFront;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}

/*
 * Describes one turntable slot: its position, result type, optional coin range, display text and
 * icon resource. The setters, apart from setIconResId, return this so calls can be chained.
 */
package com.st.rewardsdk.luckmodule.turntable.bean;

public class TurnResult {
    int position;
    TurnResultType mTurnResultType;
    /**
     * -1 marks the range as unset. TurnResultGenerateTool sets a range only for random-coin slots.
     */
    int minCoin = -1;
    int maxCoin = -1;
    /**
     * Empty by default. Only phone-piece slots receive a name here.
     */
    String content = "";
    /**
     * Defaults to 0 until setIconResId is called. toString leaves it out.
     */
    int iconResId;

    public TurnResult(int position, TurnResultType turnResultType) {
        this.position = position;
        this.mTurnResultType = turnResultType;
    }

    public String getContent() {
        return content;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public int getMinCoin() {
        return minCoin;
    }

    public int getPosition() {
        return position;
    }

    public TurnResultType getTurnResultType() {
        return mTurnResultType;
    }

    public TurnResult setContent(String content) {
        this.content = content;
        return this;
    }

    public TurnResult setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
        return this;
    }

    public TurnResult setMinCoin(int minCoin) {
        this.minCoin = minCoin;
        return this;
    }

    public TurnResult setPosition(int position) {
        this.position = position;
        return this;
    }

    public TurnResult setTurnResultType(TurnResultType turnResultType) {
        this.mTurnResultType = turnResultType;
        return this;
    }

    @Override
    public String toString() {
        return "TurnResult{" +
                "position=" + position +
                ", mTurnResultType=" + mTurnResultType +
                ", minCoin=" + minCoin +
                ", maxCoin=" + maxCoin +
                ", content='" + content + '\'' +
                '}';
    }
}

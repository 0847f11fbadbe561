/*
 * Holds one sign-in day: its place in the cycle, a state code, a day label, the reward amount, a
 * time stamp, the date text, and flags for a doubled reward and a taken reward. Only the state and
 * the two flags can change after construction.
 */
package com.st.rewardsdk.taskmodule.bean;

/**
 * One day of the 7-day sign-in cycle, kept in ServiceLocator ("sign_data").
 * State: -1 locked, 0 signable, 1 signed, 2 missed.
 */
public class SignBean {
    private int position;
    private int state;
    private String day;
    private int rewardNum;
    private long time;
    private String dateStr;
    private boolean isDouble;
    private boolean isReward;

    /**
     * isReward is not a constructor argument, so it starts false until setReward is called.
     */
    public SignBean(int position, int state, String day, int rewardNum, long time, String dateStr, boolean isDouble) {
        this.position = position;
        this.state = state;
        this.day = day;
        this.rewardNum = rewardNum;
        this.time = time;
        this.dateStr = dateStr;
        this.isDouble = isDouble;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDay() {
        return day;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public String getDateStr() {
        return dateStr;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean isDouble) {
        this.isDouble = isDouble;
    }

    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean isReward) {
        this.isReward = isReward;
    }
}

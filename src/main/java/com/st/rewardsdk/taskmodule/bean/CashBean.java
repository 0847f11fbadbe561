package com.st.rewardsdk.taskmodule.bean;

/**
 * A cash-out option: its cost in coins (10000 coins = 1.00) and whether it is selected.
 */
public class CashBean {
    private long coinCount;
    private boolean check;

    public CashBean(long coinCount) {
        this.coinCount = coinCount;
    }

    public long getCoinCount() {
        return coinCount;
    }

    public double getMoney() {
        return coinCount / 10000.0;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

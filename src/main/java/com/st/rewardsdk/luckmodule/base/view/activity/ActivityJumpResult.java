/*
 * Result of a page's jump check: whether the page may open, plus a status string naming the failed
 * check.
 */
package com.st.rewardsdk.luckmodule.base.view.activity;

/**
 * 页面能否跳转的检查结果
 */
public class ActivityJumpResult {
    public boolean canjump;
    /**
     * This stays empty unless the two-argument constructor sets it.
     */
    public String checkStatus = "";

    public ActivityJumpResult(boolean canjump) {
        this.canjump = canjump;
    }

    public ActivityJumpResult(boolean canjump, String checkStatus) {
        this.canjump = canjump;
        this.checkStatus = checkStatus;
    }
}

/*
 * Runnable that forwards run to a callBack and passes itself along, so the receiver gets the exact
 * task instance that fired. With a null callback, run does nothing.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager;

/**
 * 刮刮卡波次任务，交给回调执行
 */
public class RoundRunnable implements Runnable {
    private callBack mCallBack;

    public RoundRunnable(callBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void run() {
        if (mCallBack != null) {
            mCallBack.run(this);
        }
    }

    public interface callBack {
        void run(RoundRunnable task);
    }
}

/*
 * Runnable that hands itself to a DataChangeRunnableCallback when run, so the receiver gets the
 * exact instance that fired. With a null callback, run does nothing.
 */
package com.st.rewardsdk.luckmodule.turntable.manager;

import com.st.rewardsdk.luckmodule.turntable.manager.interf.DataChangeRunnableCallback;

/**
 * 隔天数据更新任务，交给回调执行
 */
public class DataChangeRunnable implements Runnable {
    private DataChangeRunnableCallback mCallback;

    public DataChangeRunnable(DataChangeRunnableCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        if (mCallback != null) {
            mCallback.run(this);
        }
    }
}

/*
 * Receives the DataChangeRunnable instance whose run method fired.
 */
package com.st.rewardsdk.luckmodule.turntable.manager.interf;

import com.st.rewardsdk.luckmodule.turntable.manager.DataChangeRunnable;

public interface DataChangeRunnableCallback {
    void run(DataChangeRunnable runnable);
}

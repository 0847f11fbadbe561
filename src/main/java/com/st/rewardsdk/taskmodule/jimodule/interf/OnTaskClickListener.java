/*
 * Callback for a tap on a game task's option, passing the task.
 */
package com.st.rewardsdk.taskmodule.jimodule.interf;

import com.st.rewardsdk.data.bean.JiTask;

public interface OnTaskClickListener {
    void clickGameOption(JiTask task);
}

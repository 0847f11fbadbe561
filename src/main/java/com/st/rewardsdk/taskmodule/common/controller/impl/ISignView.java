/*
 * A sign-in view's contract: it takes the sign list and a listener for its actions, and it gets
 * list updates marked as refresh, signed or doubled.
 */
package com.st.rewardsdk.taskmodule.common.controller.impl;

import com.st.rewardsdk.taskmodule.bean.SignBean;
import com.st.rewardsdk.taskmodule.jimodule.JiSignModule;

import java.util.List;

public interface ISignView {
    void bindData(List<SignBean> signBeans);

    void bindOpSignViewListener(JiSignModule.OpSignViewListener listener);

    /**
     * type: 0 refresh, 1 signed, 2 doubled.
     */
    void update(List<SignBean> data, int type);
}

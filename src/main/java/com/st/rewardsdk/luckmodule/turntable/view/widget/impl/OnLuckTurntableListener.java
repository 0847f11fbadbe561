/*
 * Callbacks for a turntable's tap, its spin start, and its spin end with a TurnResult.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget.impl;

import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;

public interface OnLuckTurntableListener {
    void turntableClick();

    void turntableStart();

    void turntableEnd(TurnResult result);
}

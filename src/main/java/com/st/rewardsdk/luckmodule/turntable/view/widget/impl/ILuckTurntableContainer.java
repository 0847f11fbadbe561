/*
 * Lets a turntable take a listener and be spun to an index.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget.impl;

public interface ILuckTurntableContainer {
    void setOnLuckTurntableListener(OnLuckTurntableListener listener);

    void turnToIndex(int index);
}

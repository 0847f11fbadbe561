/*
 * Controls of a game red-packet view: its placement, coin count, and pause, play and progress
 * reset.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;

public interface IGameRedPkgContainer {
    void adjustmentLocation(Context context);

    void clearCoinCount();

    int getCoinCount();

    boolean isRunning();

    void pause();

    void play();

    void resetProgress();
}

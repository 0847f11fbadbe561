/*
 * Holds a context and makes a new GameRedPkgContainer with it on each call. getInstance also
 * returns a new factory each time, so no state is shared between calls.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import android.content.Context;

import com.st.rewardsdk.taskmodule.view.widget.GameRedPkgContainer;

/**
 * Makes the game red packet for an activity.
 */
public class GameRedPkgFactory {
    private final Context mContext;

    private GameRedPkgFactory(Context context) {
        mContext = context;
    }

    public static GameRedPkgFactory getInstance(Context context) {
        return new GameRedPkgFactory(context);
    }

    public GameRedPkgContainer getGameRedPkgContainer() {
        return new GameRedPkgContainer(mContext);
    }
}

package com.st.rewardsdk.controller;

import android.app.Activity;

/**
 * The game red packet of the Leto games: a countdown view that pays coins while a game is played.
 */
public interface ILetoController {
    void addCountDownTaskViewIfNeed(Activity activity);

    void clearGameCoins();

    int getLetoGameCoinsLeft();

    boolean isPlayANewLetoGame(String letoGameBundle);

    void pauseCountDownTaskAnim();

    void playCountDownTaskAnim(boolean enforcePlay);

    void removeCountDownTaskView(Activity activity);

    void resetLetoCountDownTaskViewProgress();

    void exitJiEntrance();
}

/*
 * Abstract controller that owns one floating countdown view, gameRedPkgContainer, for the current
 * activity. It forwards playback, pause, progress reset and coin-count calls to that view.
 * addCountDownTaskViewIfNeed must run first, because every other method does nothing to the view
 * while the field is null. removeCountDownTaskView detaches the view and clears the field, so the
 * next add builds and attaches a fresh one. Game-novelty checks and countdown-time resets go to
 * getJiData() when it is non-null, and subclasses supply exitJiEntrance.
 */
package com.st.rewardsdk.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.st.rewardsdk.taskmodule.common.controller.GameRedPkgFactory;
import com.st.rewardsdk.taskmodule.view.widget.GameRedPkgContainer;

public abstract class LetoController extends BaseJiController implements ILetoController {

    /**
     * Non-null only between a successful add and a remove; every accessor below checks it for null
     * before touching the view.
     */
    GameRedPkgContainer gameRedPkgContainer;

    @Override
    public void addCountDownTaskViewIfNeed(Activity activity) {
        // The first call creates the view and attaches it. Later calls keep the attached view and
        // only point its coin dialog at the given activity.
        if (gameRedPkgContainer == null) {
            gameRedPkgContainer = GameRedPkgFactory.getInstance(activity).getGameRedPkgContainer();
            gameRedPkgContainer.updateObtainCoinDialog(activity);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The view is added to the window's decor view so it floats over the activity content;
            // adjustmentLocation runs after the add.
            decorView.addView(gameRedPkgContainer);
            gameRedPkgContainer.adjustmentLocation(activity);
            // A forced play on attach starts the animation. Through playCountDownTaskAnim it also
            // resets the data-layer countdown time.
            playCountDownTaskAnim(true);
        } else {
            gameRedPkgContainer.updateObtainCoinDialog(activity);
        }
    }

    /**
     * 数据层的清理动作
     */
    @Override
    public void clearGameCoins() {
        if (gameRedPkgContainer != null) {
            gameRedPkgContainer.clearCoinCount();
        }
    }

    public abstract void exitJiEntrance();

    @Override
    public int getLetoGameCoinsLeft() {
        // Returns 0 when no view is attached, so callers cannot tell an empty count from a missing
        // view.
        int coinLeft = 0;
        if (gameRedPkgContainer != null) {
            coinLeft = gameRedPkgContainer.getCoinCount();
        }
        return coinLeft;
    }

    @Override
    public boolean isPlayANewLetoGame(String letoGameBundle) {
        // With no data object, every bundle counts as a new game and the method returns true.
        if (getJiData() != null) {
            return getJiData().isPlayANewLetoGame(letoGameBundle);
        }
        return true;
    }

    @Override
    public void pauseCountDownTaskAnim() {
        if (gameRedPkgContainer != null) {
            gameRedPkgContainer.pause();
        }
    }

    /**
     * 播放倒计时任务动画
     *
     * @param enforcePlay 不论是否正在播放都播放, 否则只在未播放时播放
     */
    @Override
    public void playCountDownTaskAnim(boolean enforcePlay) {
        if (gameRedPkgContainer != null) {
            if (enforcePlay) {
                gameRedPkgContainer.play();
            }

            // Without force, play starts only if the view is not already running, so repeated
            // calls do not restart it. This branch and the one above cannot both run.
            if (!enforcePlay) {
                if (!gameRedPkgContainer.isRunning()) {
                    gameRedPkgContainer.play();
                }
            }
        }

        // The countdown time is reset on every call, even when no view is attached.
        if (getJiData()!=null){
            getJiData().resetLetoGameCountDownTime();
        }
    }

    @Override
    public void removeCountDownTaskView(Activity activity) {
        if (gameRedPkgContainer != null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            try {
                // If removeView throws, the exception is swallowed and the assignment below is
                // skipped. The field then keeps the old view, and a later add only refreshes its
                // dialog.
                decorView.removeView(gameRedPkgContainer);
                gameRedPkgContainer = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void resetLetoCountDownTaskViewProgress() {
        if (gameRedPkgContainer != null) {
            gameRedPkgContainer.resetProgress();
        }
    }
}

/*
 * The game's activity on top of the cocos2dx activity. onCreate sets a root layout with a bottom
 * banner container and a full-screen splash layer, then starts the audio helper, the Lua bridge,
 * native calls and a GameAdManager as the activity hook. The resume and pause callbacks go to the
 * audio helper and the hook, and onDestroy releases the hook and bridges before the superclass.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.AudioHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine draws the game, the bottom layout holds the banner ad and the
 * splash layout covers the screen while the splash ad may show. Lua calls reach activityHook.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    public static boolean rewardVideoWatched;
    static boolean refreshCoinOnChange;

    ActivityHook activityHook;
    /**
     * Full-width container pinned to the bottom, as tall as its content.
     */
    ViewGroup mBottomAdLayout;
    /**
     * Full-screen layer added after the banner container, so it draws above it; null once
     * dismissSplash has removed it.
     */
    View splashLayout;
    boolean coinChanged;
    boolean coinAnimationRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mBottomAdLayout = new FrameLayout(this);
        root.addView(mBottomAdLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        splashLayout = new FrameLayout(this);
        root.addView(splashLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        AudioHelper.getInstance().init(this);
        LuaBridge.init(this);
        NativeCall.init(this);
        activityHook = new GameAdManager(this);
        // The hook gets onCreate before its methods are registered.
        activityHook.onCreate(this);
        activityHook.registerMethods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioHelper.onEnterForeground();
        activityHook.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioHelper.onEnterBackground();
        activityHook.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The hook is released first, and the superclass last, after the bridges and audio.
        activityHook.onDestroy(this);
        LuaBridge.onDestory(this);
        NativeCall.onDestory(this);
        AudioHelper.onDestroy();
        super.onDestroy();
    }

    void dismissSplash() {
        if (splashLayout != null) {
            ((ViewGroup) splashLayout.getParent()).removeView(splashLayout);
            splashLayout = null;
        }
    }

    /**
     * No Lua id is known for errors, so a failed call is only logged.
     */
    void sendErrorMsg(String msg) {
        Log.e(TAG, msg);
    }
}

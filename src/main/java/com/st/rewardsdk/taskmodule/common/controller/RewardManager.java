/*
 * Shows rewarded video ads through JiController and passes each ad event on to the registered
 * IRewardObserver instances. Both load2Show overloads build one listener that captures the task's
 * tag, reward amounts, task ID and name, so every callback reports which task the ad was shown
 * for. The observer list is shared by all listeners built here, and registration skips null and
 * duplicate entries. The reward and close events notify through a snapshot of the list, so an
 * observer may unregister itself inside those callbacks, while the load, show and click events
 * walk the live list.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cylevio.core.ads.AdError2;
import com.st.rewardsdk.R;
import com.st.rewardsdk.ad.IShowAdListener;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;

import java.util.ArrayList;
import java.util.List;

/**激励视频管理
 **/
public class RewardManager {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static RewardManager mRewardManager;

    /**
     * Observers are notified in the order they were registered.
     */
    private List<IRewardObserver> observers = new ArrayList<>();

    private RewardManager() {
    }

    public static RewardManager getInstance() {
        if (mRewardManager == null) {
            mRewardManager = new RewardManager();
        }
        return mRewardManager;
    }

    /**
     * 注册激励视频播放回调
     */
    public void registerRewardObservers(IRewardObserver observer) {
        // contains compares with equals, so registering an equal observer a second time leaves a
        // single entry.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 反注册激励视频播放回调
     */
    public void unRegisterRewardObservers(IRewardObserver observer) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    /**
     * Walks a toArray snapshot, so an observer that unregisters itself in watchRewardVideoOver (as
     * SignManager's observer does) does not change the list being iterated. An exception from one
     * observer ends the loop, and it is swallowed, so later observers are not notified.
     */
    private void watchOver(String tag, boolean isIdea, long rewards, long originRewards, String taskID, String desc) {
        try {
            for (Object o : observers.toArray()) {
                if (o != null) {
                    ((IRewardObserver) o).watchRewardVideoOver(tag, isIdea, rewards, originRewards, taskID, desc);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 展示激励视频
     */
    public void load2Show(final Activity activity, String tag, long rewards, long originRewards, String taskID, String taskName) {
        // The two overloads build the same listener and differ only in whether supplierType is
        // passed on to JiController.
        IShowAdListener listener = buildShowAdListener(activity,tag,rewards,originRewards,taskID,taskName);
        JiController.getsInstance().showRewardAd(activity, listener);
    }

    /**
     * 按指定的类型展示激励视频
     */
    public void load2Show(final Activity activity, String tag, long rewards, long originRewards, String taskID, String taskName,int supplierType) {
        IShowAdListener listener = buildShowAdListener(activity,tag,rewards,originRewards,taskID,taskName);
        JiController.getsInstance().showRewardAd(activity, listener,supplierType);
    }

    /**
     * Every parameter is captured by the anonymous listener; activity is only used as the context
     * of the failure toast.
     */
    private IShowAdListener buildShowAdListener(Activity activity, String tag, long rewards, long originRewards, String taskID, String taskName) {
        return new IShowAdListener() {
            @Override
            public void onAdLoaded() {
                for (IRewardObserver observer : observers) {
                    if (observer != null) {
                        observer.loadRewardVideo(tag, true, taskID);
                    }
                }
            }

            @Override
            public void onFailed(AdError2 error) {
                // Tasks with ID "force_ad_reward" fail silently, and every other task shows
                // video_load_fail. The toast is posted to the main looper, so it is created on the
                // UI thread whichever thread reports the failure.
                if (!"force_ad_reward".equals(taskID)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.video_load_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onAdShow() {
                for (IRewardObserver observer : observers) {
                    if (observer != null) {
                        observer.onAdShow(tag, rewards, taskID, taskName);
                    }
                }
            }

            @Override
            public void onAdClick() {
                for (IRewardObserver observer : observers) {
                    if (observer != null) {
                        observer.onAdClick(tag, rewards, taskID, taskName);
                    }
                }
            }

            @Override
            public void onRewarded() {
                // Only a non-negative reward reaches the observers; for example, rewards of -1
                // means onRewarded notifies no one. isIdea is always true on this path.
                if (rewards >= 0) {
                    watchOver(tag, true, rewards, originRewards, taskID, taskName);
                }
            }

            @Override
            public void onAdClosed() {
                // Uses a snapshot, like watchOver, so observers may unregister while handling the
                // close.
                for (Object o : observers.toArray()) {
                    if (o != null) {
                        ((IRewardObserver) o).onAdClosed(tag,rewards,taskID,taskName);
                    }
                }
            }
        };
    }
}

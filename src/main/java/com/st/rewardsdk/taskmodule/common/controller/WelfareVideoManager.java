/*
 * Plays a rewarded video for a welfare task and, when the reward is granted, tells every
 * registered IWelfareObserver, passing the page tag, task id, coin count and watch count on
 * unchanged. Registration skips null and duplicate observers. Of the ad listener's callbacks, only
 * failure and reward are overridden here.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import android.app.Activity;
import android.widget.Toast;

import com.cylevio.core.ads.AdError2;
import com.st.rewardsdk.R;
import com.st.rewardsdk.ad.IShowAdListener;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.controller.impl.IWelfareObserver;

import java.util.ArrayList;
import java.util.List;

public class WelfareVideoManager {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static WelfareVideoManager mWelfareVideoManager;
    private List<IWelfareObserver>  observers = new ArrayList<>();

    private WelfareVideoManager() {
    }

    public static WelfareVideoManager getInstance() {
        if (mWelfareVideoManager == null) {
            mWelfareVideoManager = new WelfareVideoManager();
        }
        return mWelfareVideoManager;
    }

    public void registerWelfareObservers(IWelfareObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterWelfareObservers(IWelfareObserver observer) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    public void watchVideo(final Activity activity, String pageTag, String id, long coinCount, int watchCount) {
        JiController.getsInstance().showRewardAd(activity, new IShowAdListener() {
            @Override
            public void onFailed(AdError2 error) {
                // The toast is made directly in the callback, without the main-looper post that
                // RewardManager uses.
                Toast.makeText(activity, R.string.video_load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewarded() {
                // Observers are notified in registration order, with the values captured when
                // watchVideo was called.
                for (IWelfareObserver observer: observers){
                    observer.watchWelfareOver(pageTag,id,coinCount,watchCount);
                }
            }
        });
    }
}

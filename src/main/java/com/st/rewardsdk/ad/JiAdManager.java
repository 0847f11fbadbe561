/*
 * Static entry points that look up an ad slot by layer id through AdManager, attach an
 * AdListenerAdapter, then load, show or destroy that slot. Load and show turn slot events into
 * ILoadAdListener and IShowAdListener callbacks, and clicks and completed reward videos also
 * report tasks to JiController. Two static fields, shared by every call, remember the last clicked
 * controller so that repeated clicks on one ad count once. Listeners are added before load or show
 * so that events raised by those calls are seen.
 */
package com.st.rewardsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdListenerAdapter;
import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;

import unnamed.AdEntry;
import unnamed.AdManager;
import unnamed.RewardFlags;

public class JiAdManager {
    /**
     * Last reward-ad controller whose click was counted; it is cleared when a reward ad closes, so
     * the next ad's first click counts again.
     */
    private static AdController mCurrentRewardClickAdSource;
    /**
     * Same role for native ads, but nothing in this class clears it, so only a click on a
     * different controller counts.
     */
    private static AdController mCurrentNativeClickAdSource;

    public static void loadRewardAd(int layerId,
                                    Activity activity, final ILoadAdListener listener) {
        // A missing or finishing activity returns without loading and without calling the
        // listener.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AdEntry adPosition = AdManager.getInstance().findSlot(layerId);
        adPosition.addListener(new AdListenerAdapter() {
            @Override
            public void onAdFinish(AdController from) {
                super.onAdFinish(from);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(AdController adapter) {
                // Clicking the same controller twice finishes the click task only once; a new
                // controller counts again.
                if (mCurrentRewardClickAdSource != adapter) {
                    JiController.getsInstance().taskFinish("click_ad_reward");
                    mCurrentRewardClickAdSource = adapter;
                }
            }


            @Override
            public void onAdClosed(AdController adapter) {
                super.onAdClosed(adapter);
                mCurrentRewardClickAdSource = null;
                // The listener stays attached while the ad loads and is removed only here, when
                // the ad closes.
                adPosition.removeListener(this);
            }

            @Override
            public void onAdFail(AdError2 error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }

        });

        adPosition.setContext(activity);
        adPosition.load();
    }

    public static void showRewardAd(int layerId,
                                    Activity activity, final IShowAdListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AdEntry adPosition = AdManager.getInstance().findSlot(layerId);
        adPosition.setContext(activity);
        adPosition.addListener(new AdListenerAdapter() {
            @Override
            public void onAdClicked(AdController adapter) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdFail(AdError2 error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
                // Removing on fail and on close detaches this listener once the show ends either
                // way.
                adPosition.removeListener(this);
            }

            @Override
            public void onAdClosed(AdController adapter) {
                Log.e("@#", "onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
                adPosition.removeListener(this);
            }

            @Override
            public void onAdFinish(AdController adapter) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShowed(AdController adapter) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRewarded(AdController adapter, RewardFlags flags) {
                if (listener != null) {
                    // A disabled flag means the reward was not earned, so the caller gets onFailed
                    // with a built error instead of onRewarded; with no listener, neither the
                    // reward nor the task is recorded.
                    if (flags.isEnabled()) {
                        listener.onRewarded();
                        Log.e("@#", "视频播放结束");
                        JiController.getsInstance().taskFinish("watch_reward_video");
                    } else {
                        AdError2 error = AdError2.fromMessage("视频播放中断或者超时，无法获得奖励");
                        listener.onFailed(error);
                        Log.e("@#", "视频播放失败");
                    }
                }
            }
        });

        adPosition.show();
    }

    /**
     * Only queries the slot; it neither loads nor shows.
     */
    public static boolean hadRewardAd(int layerId) {
        AdEntry adPosition = AdManager.getInstance().findSlot(layerId);
        return adPosition.hasAd();
    }


    public static void load2ShowNativeAd(int layerId,
                                         ViewGroup view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        final AdEntry adPosition = AdManager.getInstance().findSlot(layerId);
        adPosition.setContext(context);
        // The slot renders into the given container with the big banner layout, bound before show
        // is called.
        adPosition.bindView(view, R.layout.ji_ad_big_banner_layout);
        adPosition.addListener(new AdListenerAdapter() {
            @Override
            public void onAdClicked(AdController adapter) {
                if (mCurrentNativeClickAdSource != adapter) {
                    JiController.getsInstance().taskFinish("click_ad_reward");
                    mCurrentNativeClickAdSource = adapter;
                }
            }
        });
        adPosition.show();
    }


    public static void removeAd(int layerId,
                                ViewGroup viewGroup) {
        // Any exception from lookup or destroy is printed and swallowed, so callers get no failure
        // signal.
        try {
            AdEntry adPosition = AdManager.getInstance().findSlot(layerId);
            adPosition.destroy();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

/*
 * Stand-in for Google Mobile Ads' MobileAds (17-19.x API) and its shared rewarded video ad. Loads
 * fill unless a test sets noFill, which makes them report error 3 (no fill). Callbacks are posted
 * to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    /** Set by a test: every load reports no fill. */
    public static boolean noFill;

    private static RewardedVideoAd rewardedVideoAd;

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new SharedRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void load(AdListener listener, Runnable onFill) {
        if (noFill) {
            post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        } else {
            post(onFill);
        }
    }

    private static final class SharedRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            RewardedVideoAdListener l = listener;
            if (noFill) {
                post(() -> l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
            } else {
                post(() -> {
                    loaded = true;
                    l.onRewardedVideoAdLoaded();
                });
            }
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            RewardedVideoAdListener l = listener;
            post(() -> {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                // The reward passed on here has no type or amount, unlike the real SDK's reward.
                l.onRewarded(new RewardItem() {
                });
                l.onRewardedVideoAdClosed();
            });
        }

        @Override
        public void destroy() {
            listener = null;
            loaded = false;
        }
    }
}

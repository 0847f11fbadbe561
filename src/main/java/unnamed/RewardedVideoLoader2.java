/*
 * Loads an AdMob rewarded video and routes its callbacks to the loader's base-class hooks. A
 * request first needs an Activity, taken from the loader, else from the context if it is one, else
 * by launching EActivity and continuing in its callback. With an Activity, it fetches the shared
 * rewarded-video instance and attaches a listener that reports reward, open, close, click, failure
 * and load. It then issues a request that carries a test-device id and the consent flag.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import defpackage.EActivity;

public class RewardedVideoLoader2 extends NonPersonalizedAdsBase {

    @Override
    protected boolean canRequest() {
        try {
            // Looking up the class by name stops requests when the AdMob reward classes are
            // absent, and any Throwable, including a linkage error, makes canRequest return false.
            Class.forName("com.google.android.gms.ads.reward.RewardedVideoAd");
        } catch (Throwable e) {
            this.log("without Admob sdk:" + e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    protected void requestAd() {
        EActivity.Callback2 rewardCb = new EActivity.Callback2() {
            @Override
            public void onActivityReady(Activity a) {
                RewardedVideoLoader2.this.loadRewardedVideoWithActivity(a);
            }

            @Override
            public void onFailed() {
                RewardedVideoLoader2.this.handleFailure("activity = NULL");
            }
        };
        // Resolution order: the loader's own activity, then the context cast to Activity, then an
        // EActivity launch, whose onFailed reports failure with "activity = NULL".
        Activity  activity = getActivity();
        if(activity==null) {
            if(adContext.getContext() instanceof Activity)
                activity = (Activity) adContext.getContext();
        }
        if (activity == null) {
            EActivity.launch(adContext.getContext(), rewardCb);
        } else {
            rewardCb.onActivityReady(activity);
        }


    }

    protected void loadRewardedVideoWithActivity(final Activity activity) {
        RewardedVideoAd rewardedVideoAd;
        try {
            // If getting the instance throws, the error goes to handleFailure and the load stops
            // before any listener is set.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        } catch (Throwable throwable) {
            handleFailure(throwable.getMessage());
            throwable.printStackTrace();
            return;
        }


        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                RewardFlags flags = new RewardFlags();
                // The raw RewardItem is passed through as the payload, so the receiver reads its
                // type and amount.
                flags.setPayload(rewardItem);
                RewardedVideoLoader2.this.onRewardEarned(flags);
            }

            @Override
            public void onRewardedVideoStarted() {
                RewardedVideoLoader2.this.log("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                RewardedVideoLoader2.this.handleClosed();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the application is reported as a click.
                RewardedVideoLoader2.this.handleClick();
            }

            @Override
            public void onRewardedVideoCompleted() {
                RewardedVideoLoader2.this.log("onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int admob_error_code) {
                RewardedVideoLoader2.this.handleFailure("admob_error_code is" + admob_error_code);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // On load, the ad is wrapped together with this listener, tagged with the loader's
                // unitId and adStyle, and handed to onAdLoaded2.
                AdBase<RewardedVideoAd> aWrapper = new AdmobRewardedVideoWrapper(rewardedVideoAd, this);
                aWrapper.setUnitId(unitId);
                aWrapper.setStyle(adStyle);
                onAdLoaded2(aWrapper);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                RewardedVideoLoader2.this.handleShown();
            }
        });
        RewardedVideoAd rewardedVideo = rewardedVideoAd;
        final String TEST_DEVICE = "B3EEABB8EE11C2BE770B684D95219ECB";
      AdRequest.Builder builder = (new AdRequest.Builder()).addTestDevice(TEST_DEVICE);
        // Must run before build(), because the request is built from the builder's state at that
        // point.
        this.applyNonPersonalizedFlag(builder);
        AdRequest request = builder.build();
        try {
            // An exception thrown by loadAd is only logged here, and load results otherwise arrive
            // through the listener above.
            rewardedVideo.loadAd(unitId, request);
        } catch (Throwable e) {
            this.log("Exception:" + e.getMessage());
        }

    }
}

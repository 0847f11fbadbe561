/*
 * Preloads an AppLovin rewarded video for the zone in unitId. On success it wraps the video in an
 * AppLovinRewardedAd wired to this adapter's reward, click, shown and closed handlers, then passes
 * it on through onAdLoaded2. A failed preload reports the SDK's error code through handleFailure.
 */
package unnamed;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin rewarded video of the zone in unitId, shown through AppLovinRewardedAd.
 */
public class ApplovinRewardedVideoAdapter extends AppLovinAdapter {

    @Override
    protected void requestAd() {
        // A new incentivized interstitial is created for each request, bound to the SDK instance
        // for this adapter's context.
        final AppLovinIncentivizedInterstitial incentivized =
                AppLovinIncentivizedInterstitial.create(unitId, AppLovinSdk.getInstance(getContext()));
        incentivized.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // The wrapper is built only after a successful preload, so its listeners are
                // attached to a video that has loaded.
                AppLovinRewardedAd rewardedAd = new AppLovinRewardedAd(incentivized);
                rewardedAd.context = getContext();
                // Every reward callback reports a new RewardFlags; the SDK's response map is not
                // read.
                rewardedAd.rewardListener = (appLovinAd, response) -> onRewardEarned(new RewardFlags());
                rewardedAd.clickListener = appLovinAd -> handleClick();
                rewardedAd.displayListener = new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        handleShown();
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        handleClosed();
                    }
                };
                rewardedAd.setUnitId(unitId);
                rewardedAd.setStyle(adStyle);
                // Hand-off happens last, after the listeners, unit id and style are set.
                onAdLoaded2(rewardedAd);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The code is appended with no separator, so errorCode 5 gives
                // "applovin_error_code is5".
                handleFailure("applovin_error_code is" + errorCode);
            }
        });
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Facebook rewarded video: a completed video earns the reward.
 */
public class RewardedVideoLoader extends FacebookSdkAdapter {

    @Override
    String getSdkClassName() {
        return "com.facebook.ads.RewardedVideoAd";
    }

    @Override
    protected void requestAd() {
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(adContext.getContext(), unitId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                handleFailure("onError-code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdBase<RewardedVideoAd> wrapper = new AdBase<RewardedVideoAd>(rewardedVideoAd) {
                    @Override
                    public void prepareShow() {
                        rewardedVideoAd.show();
                    }

                    @Override
                    public boolean canShowAd(@NonNull RewardedVideoAd rewardedVideo) {
                        return rewardedVideo.isAdLoaded();
                    }
                };
                wrapper.setUnitId(unitId);
                wrapper.setStyle(adStyle);
                onAdLoaded2(wrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                handleClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                handleShown();
            }

            @Override
            public void onRewardedVideoCompleted() {
                onRewardEarned(new RewardFlags());
            }

            @Override
            public void onRewardedVideoClosed() {
                handleClosed();
            }
        });
        rewardedVideoAd.loadAd();
    }
}

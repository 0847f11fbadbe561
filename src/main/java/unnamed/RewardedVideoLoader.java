/*
 * Loads a Facebook rewarded video for unitId. One listener class both reports loading and handles
 * the video events. On load it wraps the ad so that showing calls the SDK's show() and readiness
 * means the ad is still loaded. Completing the video reports a reward through onRewardEarned, and
 * closing it reports handleClosed, as two separate events.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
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
        // A local class, because a single listener object must extend ReportingListener and also
        // implement RewardedVideoAdListener.
        class VideoListener extends ReportingListener implements RewardedVideoAdListener {
            @Override
            public void onAdLoaded(Ad ad) {
                AdBase<RewardedVideoAd> wrapper = new AdBase<RewardedVideoAd>(rewardedVideoAd) {
                    @Override
                    public void prepareShow() {
                        rewardedVideoAd.show();
                    }

                    @Override
                    public boolean canShowAd(@NonNull RewardedVideoAd rewardedVideo) {
                        // Goes by the SDK's loaded state, so an ad that has already been shown or
                        // has expired is refused.
                        return rewardedVideo.isAdLoaded();
                    }
                };
                wrapper.setUnitId(unitId);
                wrapper.setStyle(adStyle);
                onAdLoaded2(wrapper);
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Runs on completion alone, whether or not the player later closes the video.
                onRewardEarned(new RewardFlags());
            }

            @Override
            public void onRewardedVideoClosed() {
                handleClosed();
            }
        }
        rewardedVideoAd.setAdListener(new VideoListener());
        rewardedVideoAd.loadAd();
    }
}

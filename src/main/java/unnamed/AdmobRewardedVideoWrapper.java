package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobRewardedVideoWrapper extends AdBase<RewardedVideoAd> {
    public AdmobRewardedVideoWrapper(RewardedVideoAd ad) {
        super(ad);
    }

    @Override
    public boolean canShowAd(@NonNull RewardedVideoAd ad) {
        return ad.isLoaded();
    }

    @Override
    public void prepareShow() {
        // Assumes the ad has not been destroyed by reset().
        this.ad.show();
    }

    @Override
    public void reset() {
        // Destroys the ad before the base reset runs, and a null ad is skipped.
        if (ad != null)
            ad.destroy();
        super.reset();
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardedVideoWrapper extends AdBase<RewardedVideoAd> {
    private final RewardedVideoAdListener listener;

    public AdmobRewardedVideoWrapper(RewardedVideoAd ad, RewardedVideoAdListener listener) {
        super(ad);
        this.listener = listener;
    }

    @Override
    public boolean canShowAd(@NonNull RewardedVideoAd ad) {
        return ad.isLoaded();
    }

    @Override
    public void prepareShow() {
        // Assumes the ad has not been destroyed by reset(). The SDK's rewarded video is one shared
        // instance, so the listener of the load that made this wrapper is put back first: the
        // show's callbacks then reach this ad's position, not the one that loaded last.
        this.ad.setRewardedVideoAdListener(listener);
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

/*
 * Adapts an AppLovin incentivized interstitial to the AdBase contract. canShow defers to the SDK's
 * ready check, and prepareShow passes the public context and four listener fields to the SDK's
 * show call.
 */
package unnamed;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinRewardedAd extends AdBase<AppLovinIncentivizedInterstitial> {
    /**
     * Read only when prepareShow runs, together with the four listener fields below, so assign
     * them all before that call.
     */
    public Context context;
    public AppLovinAdVideoPlaybackListener videoPlaybackListener;
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdClickListener clickListener;
    public AppLovinAdRewardListener rewardListener;

    public AppLovinRewardedAd(AppLovinIncentivizedInterstitial ad) {
        super(ad);
    }

    @Override
    public boolean canShow() {
        return ad.isAdReadyToDisplay();
    }

    @Override
    public void prepareShow() {
        ad.show(context, rewardListener, videoPlaybackListener, displayListener, clickListener);
    }
}

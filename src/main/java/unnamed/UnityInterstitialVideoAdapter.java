/*
 * Loads a Unity interstitial through AdController callbacks. onActivityReady asks the listener, on
 * the main thread, to initialize with the Unity game id and this unit id. A ready callback for the
 * matching placement wraps an AdStateChecker in an InterstitialAdHolder2 and reports it loaded.
 * hasRequested lets that report happen once, and after a failure later ready callbacks are
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityInterstitialVideoAdapter extends AdController {
    private boolean hasRequested = false;

    @Override
    void onAdReady(String placementId) {
        if (hasRequested) {
            return;
        }
        // Ready callbacks for other placement ids are ignored.
        if (!TextUtils.isEmpty(placementId) && placementId.equals(unitId)) {
            hasRequested = true;
            AdStateChecker adStateChecker = new AdStateChecker(this);
            AdBase<AdStateChecker> wrapper = new InterstitialAdHolder2(adStateChecker);
            wrapper.setUnitId(unitId);
            wrapper.setStyle(adStyle);
            onAdLoaded2(wrapper);
        }
    }
    
    @Override
    void onRewardEarned(RewardFlags completed) {
        
    }

    @Override
    void onAdFailed(UnityAds.UnityAdsError error, String message) {
        hasRequested = true;
        handleFailure(message);
    }

    @Override
    protected void onActivityReady(Activity ctx) {
        AdLoader2.runOnMainThread(()-> getListener().initAds(ctx, adContext.getUnityGameId(), unitId));
    }
}

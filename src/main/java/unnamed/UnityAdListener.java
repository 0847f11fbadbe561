/*
 * Bridges Unity Ads load callbacks into the ad controller flow. onActivityReady asks the listener,
 * on the main thread, to start Unity with the game id and unit id. The first matching ready
 * callback or failure callback wins. A ready placement is wrapped in an interstitial holder and
 * reported as loaded; a failure passes its message on.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity广告加载监听
 */
public class UnityAdListener extends AdController implements IUnityAdsExtendedListener {
    /**
     * Set by the first accepted ready or failure callback; later callbacks are ignored, so each
     * instance reports one outcome.
     */
    private boolean finished = false;


    @Override
    void onAdReady(final String placementId) {
        // Callbacks for other placement ids, or an empty id, leave finished unset, so a later
        // matching callback still counts.
        if (TextUtils.isEmpty(placementId) || !placementId.equals(unitId)) {
            return;
        }
        if (finished) {
            return;
        }
        finished = true;
        // The holder wraps an AdStateChecker over this controller and is given the same unit id
        // and style.
        AdStateChecker checker = new AdStateChecker(this);
        AdBase<AdStateChecker> adWrapper = new InterstitialAdHolder2(checker);
        adWrapper.setUnitId(unitId);
        adWrapper.setStyle(adStyle);
        onAdLoaded2(adWrapper);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        ThreadUtils.postToMain(() -> getListener().initAds(activity, adContext.getUnityGameId(), unitId));
    }

    /**
     * 加载错误
     */
    @Override
    void onAdFailed(UnityAds.UnityAdsError reason, String msg) {
        if (finished) {
            return;
        }
        finished = true;

        // The reason is dropped; only msg reaches handleFailure.
        handleFailure(msg);
    }

}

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
     * Set by the first ready or error callback so that only one outcome is handled per load.
     */
    private boolean finished = false;


    /**
     * Ignores callbacks for other placements, because the Unity listener receives every placement.
     */
    @Override
    void onPlacementReady(final String placementId) {
        if (TextUtils.isEmpty(placementId) || !placementId.equals(this.placementId)) {
            return;
        }
        if (finished) {
            return;
        }
        finished = true;
        VisibilityChecker visibilityChecker = new VisibilityChecker(this);
        AdBase<VisibilityChecker> adWrapper = new UnityAdWrapper(visibilityChecker);
        adWrapper.setUnitId(this.placementId);
        adWrapper.setStyle(style);
        attachAd(adWrapper);
    }

    @Override
    protected void showAd(Activity activity) {
        // The Unity load-and-show call is made on the main thread.
        ThreadUtils.runOnMainThread(() -> getLoader().loadInto(activity, slot.getSlotIndex(), placementId));
    }

    /**
     * 加载错误
     */
    @Override
    void onUnityAdsError(UnityAds.UnityAdsError reason, String msg) {
        if (finished) {
            return;
        }
        finished = true;

        // Reports failure once; later ready callbacks are ignored.
        handleFailure(msg);
    }

}

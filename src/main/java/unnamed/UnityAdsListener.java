/*
 * Registers with the Unity Ads SDK for one AdController and decides which SDK callbacks reach it.
 * Two flags gate the flow. readyPending, set by initAds, lets the next ready event through once.
 * showPending, set through the controller before showing, lets start, click and finish through
 * until finish clears it. Errors clear both flags and always reach the controller. Both finish and
 * errors unregister this listener on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAdsListener implements IUnityAdsExtendedListener {
    boolean showPending;
    boolean readyPending;
    AdController owner;

    UnityAdsListener(AdController owner) {
        this.owner = owner;
    }

    private void removeListener() {
        ThreadUtils.postToMain(
                () -> com.unity3d.ads.UnityAds.removeListener(this));
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        if (!showPending) return;
        owner.onUnityAdsClick(placementId);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        showPending = false;
        readyPending = false;
        removeListener();

        // The error argument may be null, as when initAds finds an empty game id.
        owner.onUnityAdsError(error, message);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (!showPending) return;
        showPending = false;
        removeListener();
        owner.onUnityAdsFinish(placementId, finishState);
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId,
                                                UnityAds.PlacementState oldState,
                                                UnityAds.PlacementState newState) {

        owner.onUnityAdsPlacementStateChanged(placementId, oldState, newState);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        if (!readyPending) return;
        readyPending = false;
        owner.onUnityAdsReady(placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (!showPending) return;
        owner.onUnityAdsStart(placementId);
    }


    protected void initAds(Activity activity, String unityGameId, String placementId) {
        readyPending = true;
        // If the SDK is not initialized, initialize is called and the ready callback is left to
        // the SDK. With an empty game id, the failure goes through onUnityAdsError, which clears
        // both flags.
        if (!UnityAds.isInitialized()) {
            if (!TextUtils.isEmpty(unityGameId)) {
                UnityAds.addListener(this);
                UnityAds.initialize(activity, unityGameId, this, false);
            } else {
                onUnityAdsError(null, "Unity init error, unityGameID is empty.");
            }
        } else {
            // If the SDK is already initialized and the placement is already ready, the ready
            // event is raised here directly, which consumes readyPending.
            UnityAds.addListener(this);
            if (isPlacementReady(placementId)) {
                onUnityAdsReady(placementId);
            }
        }
    }

    public void setShowPending(boolean pending) {
        this.showPending = pending;
    }

    public boolean isPlacementReady(String placementId) {
        return com.unity3d.ads.UnityAds.isReady(placementId);
    }
}

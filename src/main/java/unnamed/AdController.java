/*
 * Base class for Unity Ads video placements. requestAd finds an Activity, either the current one
 * or by launching EActivity, stores it and passes it to the subclass's onActivityReady. The
 * UnityAdsListener built by getListener receives the SDK callbacks, filters them by its pending
 * flags and forwards them to this class's IUnityAdsExtendedListener methods, which turn them into
 * the base class's shown, click, reward and closed calls. showAd works only after that listener
 * exists and reports the placement ready.
 */
package unnamed;

import android.app.Activity;

import com.cylevio.core.ads.AdsLog;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import defpackage.EActivity;

public abstract class AdController extends AdLoader2 implements IUnityAdsExtendedListener {

    protected Activity activity;

    @Override
    protected boolean canRequest() {
        // Reflection probe. If the SDK is missing, this throws (for example ClassNotFoundException
        // or NoClassDefFoundError), so requests are refused instead of crashing.
        try {
            Class.forName("com.unity3d.ads.UnityAds");
            return true;
        } catch (Throwable e) {
            log("without Unity sdk:" + e.getMessage());
        }
        return false;
    }

    UnityAdsListener listener;

    /**
     * Creates one listener per controller on first use. Until then, setShowPending does nothing
     * and isPlacementReady returns false.
     */
    UnityAdsListener getListener() {
        if (listener == null) {
            listener = new UnityAdsListener(this);
        }
        return listener;
    }


    /**
     * 展示视频广告，同步调用
     */
    public boolean showAd() {

        // The Activity is looked up in this order: the one stored by requestAd, then
        // getActivity(), then EActivity's instance.
        Activity storedActivity = this.activity == null ? getActivity() : this.activity;

        //最后使用应用的Activity
        if (storedActivity == null)
            storedActivity = EActivity.getInstance();

        if (storedActivity == null) {
            AdsLog.logDebug("AdsAPI", "play UnityAd activity=null");
            return false;
        }

        if (!isPlacementReady()) {
            return false;
        }

        try {
            // The flag is set before show so the listener forwards the start, click and finish
            // callbacks. If show throws, the flag is cleared so later callbacks are ignored.
            setShowPending(true);
            com.unity3d.ads.UnityAds.show(storedActivity, unitId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            setShowPending(false);
            return false;
        }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        handleClick();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        onAdFailed(error, message);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        RewardFlags flags = new RewardFlags();
        // Only COMPLETED keeps the reward flags enabled. Every other finish state disables them.
        if (finishState != UnityAds.FinishState.COMPLETED) {
            flags.disable();
        }
        onRewardEarned(flags);

        handleClosed();
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        onAdReady(placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        handleShown();
    }

    @Override
    protected void prepareLoad() {

    }

    @Override
    protected void requestAd() {
        EActivity.Callback2 callback2 = new EActivity.Callback2() {
            @Override
            public void onActivityReady(final Activity activity) {
                // Kept so that showAd can reuse this Activity as its first choice.
                AdController.this.activity = activity;
                AdController.this.onActivityReady(activity);
            }

            @Override
            public void onFailed() {
                handleFailure("activity = NULL");
            }
        };

        Activity activity = getActivity();
        if (activity != null) {
            callback2.onActivityReady(activity);
            return;
        }
        // With no current Activity, EActivity is launched from the application context and loading
        // continues in the callback. onFailed reports the request as failed.
        EActivity.launch(AdManager.getAppContext(), callback2);
    }

    protected abstract void onActivityReady(Activity activity);


    public void setShowPending(boolean pending) {
        if (listener != null) {
            this.listener.setShowPending(pending);
        }
    }

    public boolean isPlacementReady() {
        if (listener != null) {
            return this.listener.isPlacementReady(unitId);
        }
        return false;
    }

    abstract void onAdReady(String placementId);

    abstract void onAdFailed(UnityAds.UnityAdsError error, String message);
}

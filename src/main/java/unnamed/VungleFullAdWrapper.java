/*
 * Plays Vungle interstitial ads for one placement and passes Vungle's playback callbacks on to a
 * VungleInterstitialAdapter. setPlacementId must come before isReady or play, because both hand
 * placementId to Vungle.
 */
package unnamed;

import android.app.Activity;

import com.cylevio.core.ads.AdsLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import defpackage.EActivity;

/**
 * Vungle 전면 애드의 api를 대신한다.<br>
 * 여기서 PlayAdCallback을 상속하고 각종 메소드를 구현하되 대부분은 전면 어댑터의 것을 호출한다.<br>
 */

public class VungleFullAdWrapper implements PlayAdCallback {

    private VungleInterstitialAdapter listener;
    private Activity activity;
    private String placementId;

    public VungleFullAdWrapper(VungleInterstitialAdapter listener, Activity activity) {
        this.activity = activity;
        this.listener = listener;
    }

    public void play() {
        // EActivity.getInstance fills a missing activity, but the activity is only logged, since
        // Vungle.playAd is not given it.
        if (activity == null) {
            activity = EActivity.getInstance();
        }
        AdsLog.logInfo("AdsAPI", "play VungleFullAd activity:" + activity);
        AdConfig adConfig = new AdConfig();
        Vungle.playAd(placementId, adConfig, this);
    }

    /**
     *
     * @return true:사용할 수 있다.
     */
    public boolean isReady() {
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCtaClicked) {
        if (listener != null) listener.onAdEnd(placementId, completed, isCtaClicked);
    }

    @Override
    public void onAdStart(String placementId) {
        // The adapter receives the start of playback as onLoadSuccess.
        if (listener != null) listener.onLoadSuccess(placementId);
    }

    @Override
    public void onError(String placementId, VungleException exception) {
        if (listener != null) {
            listener.onError(placementId, exception);
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void release() {
    }
}

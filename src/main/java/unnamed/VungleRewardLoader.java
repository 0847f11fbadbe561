/*
 * Loads a Vungle ad by unit id and reports the result to AdLoader2, wrapping the loaded ad in a
 * NativeAdHolder2 inside a RewardAdHolder. The public play callbacks map Vungle playback events
 * onto the shown, failure, closed, click and reward paths.
 */
package unnamed;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleRewardLoader extends BaseSdkAdapter {

    @Override
    public void requestAd() {

        // Without an initialized SDK the request fails at once through handleFailure, which also
        // cancels the timer.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(unitId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    NativeAdHolder2 holder = new NativeAdHolder2(VungleRewardLoader.this);
                    holder.setUnitId(unitId);
                    AdBase<NativeAdHolder2> native2 = new RewardAdHolder(holder);
                    native2.setUnitId(unitId);
                    native2.setStyle(adStyle);
                    onAdLoaded2(native2);
                }

                @Override
                public void onError(String id, VungleException e) {
                    // Builds the failure reason from the exception code and localized message, or
                    // from "null" when no exception is given.
                    String errorMsg = "onError-code:";
                    if (e != null) {
                        errorMsg += e.getExceptionCode() + ",Msg:" + e.getLocalizedMessage();
                    } else {
                        errorMsg += "null";
                    }
                    handleFailure(errorMsg);
                }
            });
        } else {
            handleFailure("Vungle SDK no init ");
        }
    }

    public void onPlayStarted(final String id) {
        handleShown();
    }

    public void onPlayError(final String id, final VungleException e) {
        String errorMsg = "onError-code:";
        if (e != null) {
            errorMsg += e.getExceptionCode() + ",Msg:" + e.getLocalizedMessage();
        } else {
            errorMsg += "null";
        }
        handleFailure(errorMsg);
    }

    /**
     * The close is reported first, then a click if the call-to-action was tapped, and then the
     * reward callback always runs; an incomplete view disables the flags instead of skipping the
     * reward.
     */
    public void onAdEnded(final String id, final boolean completed, final boolean isCTAClicked) {
        handleClosed();
        if (isCTAClicked) {
            handleClick();
        }

        RewardFlags rewardFlags = new RewardFlags();
        rewardFlags.setPayload(null);
        if (!completed) {
            rewardFlags.disable();
        }
        onRewardEarned(rewardFlags);
    }
}

/*
 * Loads a Vungle ad for unitId when the SDK is initialized, wraps it in a VungleFullAdWrapper
 * inside a LoadAdTask and passes that to onAdLoaded2. The wrapper is given this adapter, and the
 * public callback methods map playback events onto the base adapter's shown, click, closed, reward
 * and failure handlers.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialAdapter extends BaseSdkAdapter {

    @Override
    protected void requestAd() {
        if (Vungle.isInitialized()) {
            AdConfig config = new AdConfig();
            Vungle.loadAd(unitId, config, new LoadAdCallback() {
                @Override
                public void onAdLoad(String s) {
                    VungleFullAdWrapper interstitialAdHolder = new VungleFullAdWrapper(VungleInterstitialAdapter.this, getActivity());
                    interstitialAdHolder.setPlacementId(unitId);
                    AdBase<VungleFullAdWrapper> loadAdTask = new LoadAdTask(interstitialAdHolder);
                    loadAdTask.setUnitId(unitId);
                    loadAdTask.setStyle(adStyle);
                    onAdLoaded2(loadAdTask);
                }

                @Override
                public void onError(String s, VungleException e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onError-code:");
                    if (e != null) {
                        sb.append(e.getExceptionCode()).append(",Msg:"). append(e.getLocalizedMessage());
                    }else {
                        sb.append("null");
                    }
                    handleFailure(sb.toString());
                }
            });
        } else {
            // Without initialization no load is attempted, and the failure is reported at once.
            handleFailure("Vungle SDK no init ");
        }
    }

    public void onLoadSuccess(String placement) {
        handleShown();
    }

    public void onAdEnd(String s, boolean b, boolean b1) {
        // The order is click, then closed, then reward. With b false and b1 true, a click and a
        // close are reported and, for reward video styles, the reward flags are disabled before
        // onRewardEarned.
        if (b1) {
            handleClick();
        }
        handleClosed();
        if (adStyle.isRewardsVedioAd()) {
            RewardFlags flags = new RewardFlags();
            flags.setPayload(null);
            if (!b) {
                flags.disable();
            }
            onRewardEarned(flags);
        }
    }

    public void onError(String s, VungleException e) {
        // The message reads "onError-code:" plus the exception code and ",Msg:" with its localized
        // message, or "onError-code:null" when no exception is given.
        StringBuilder sb = new StringBuilder();
        sb.append("onError-code:");
        if (e != null) {
            sb.append(e.getExceptionCode()).append(",Msg:")
                    .append(e.getLocalizedMessage());
        }else {
            sb.append("null");
        }
        handleFailure(sb.toString());
    }

}

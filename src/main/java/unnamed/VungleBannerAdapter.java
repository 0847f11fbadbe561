/*
 * Loads a Vungle banner at the size taken from the configured style name. It then wraps a
 * VungleBannerHolder in RewardAdWrapper, with this adapter as the holder's play callback. Playback
 * events reach this class: a start counts as shown, and an end as closed, with a click first when
 * the call-to-action was used. Load errors and play errors are both reported as failures.
 */
package unnamed;

import com.cylevio.core.ads.Style;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

/**
 * Vungle banner placement, of the size the style name gives; shown through RewardAdWrapper.
 */
public class VungleBannerAdapter extends BaseSdkAdapter implements PlayAdCallback {

    @Override
    protected void requestAd() {
        final AdConfig.AdSize adSize = Style.parseVungleBannerSize(adConfig.getStyleName());
        Banners.loadBanner(unitId, adSize, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                AdBase<VungleBannerHolder> wrapper = new RewardAdWrapper(new VungleBannerHolder(unitId, adSize, VungleBannerAdapter.this));
                wrapper.setUnitId(unitId);
                // The size travels with the wrapper as its extra.
                wrapper.setExtra(adSize);
                wrapper.setStyle(adStyle);
                onAdLoaded2(wrapper);
            }

            @Override
            public void onError(String placementId, VungleException e) {
                VungleBannerAdapter.this.onError(placementId, e);
            }
        });
    }

    @Override
    public void onAdStart(String placementId) {
        handleShown();
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
        if (isCTAClicked) {
            handleClick();
        }
        // Runs after handleClick, so a click is reported before the close.
        handleClosed();
    }

    @Override
    public void onError(String placementId, VungleException e) {
        // The text looks like "onError-code:<code>,Msg:<message>", or "onError-code:null" when no
        // exception comes with the error.
        handleFailure("onError-code:" + (e == null ? "null" : e.getExceptionCode() + ",Msg:" + e.getLocalizedMessage()));
    }
}

/*
 * Loads one AppLovin native ad for the AppLovinAdapter flow. Whichever callback comes first is
 * handled and later ones are ignored. On success the ad goes into a NativeAdHolder, then a
 * ModelPresenter, with unit id and style set before onAdLoaded2. The notify methods pass click,
 * open and close events to the base handlers.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public class NativeAdListener2 extends AppLovinAdapter {

    /**
     * Set by the first load callback and never cleared, so a second requestAd on the same instance
     * ignores its results.
     */
    private boolean adHandled;

    public void notifyLeftApplication() {
        super.handleClick();
    }

    public void notifyAdOpened() {
        handleShown();
    }

    public void notifyAdClosed() {
        super.handleClosed();
    }

    @Override
    protected void requestAd() {
        AppLovinSdk.getInstance(getContext()).getNativeAdService().
                loadNextAd(new AppLovinNativeAdLoadListener() {
                    @Override
                    public void onNativeAdsLoaded(final List list) {
                        if (adHandled) {
                            return;
                        }
                        adHandled = true;
                        // Only the first ad of the list is used.
                        AppLovinNativeAd corAd = (AppLovinNativeAd) list.get(0);
                        NativeAdHolder wrapper = new NativeAdHolder(NativeAdListener2.this, corAd);
                        AdBase<NativeAdHolder> card = new ModelPresenter(wrapper);
                        card.setUnitId(unitId);
                        card.setStyle(adStyle);
                        onAdLoaded2(card);

                    }

                    @Override
                    public void onNativeAdsFailedToLoad(final int nErrorCode) {
                        if (adHandled) {
                            return;
                        }
                        adHandled = true;
                        handleFailure("applovin_error_code is" + nErrorCode);
                    }

                });

    }

}

package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public class NativeAdListener2 extends AppLovinAdapter {

    /**
     * The first callback wins; later successes or failures are ignored. Never reset here, so each
     * instance reports at most one result.
     */
    private boolean adHandled;

    public void notifyLeftApplication() {
        super.reportLeftApplication();
    }

    public void notifyAdOpened() {
        reportAdOpened();
    }

    public void notifyAdClosed() {
        super.reportAdClosed();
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
                        // Only the first ad in the returned list is used.
                        AppLovinNativeAd corAd = (AppLovinNativeAd) list.get(0);
                        NativeAdHolder wrapper = new NativeAdHolder(NativeAdListener2.this, corAd);
                        // Wrapped before reporting so the card carries this loader's unit id and
                        // style.
                        AdBase<NativeAdHolder> card = new ModelPresenter(wrapper);
                        card.setUnitId(unitId);
                        card.setStyle(style);
                        reportAdLoaded(card);

                    }

                    @Override
                    public void onNativeAdsFailedToLoad(final int nErrorCode) {
                        if (adHandled) {
                            return;
                        }
                        adHandled = true;
                        reportLoadFailed("applovin_error_code is" + nErrorCode);
                    }

                });

    }

}

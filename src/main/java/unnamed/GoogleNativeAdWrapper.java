package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Adwords原生广告适配器
 */
public class GoogleNativeAdWrapper extends AdBase<UnifiedNativeAd> {

    /**
     * Wraps a UnifiedNativeAd and presents it through UnifiedNativeAdPresenter.
     */
    public GoogleNativeAdWrapper(UnifiedNativeAd nativeAd) {
        super(nativeAd);
        adController = new UnifiedNativeAdPresenter();
    }

    /**
     * Can be shown as soon as the ad has loaded.
     */
    @Override
    public boolean canShow() {
        return isAdLoaded();
    }

    @Override
    public void reset() {
        super.reset();
    }
}

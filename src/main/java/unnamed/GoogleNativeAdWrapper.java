/*
 * Wraps a Google unified native ad for display through NativeAdViewHolder; it can be shown
 * whenever an ad is held.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Adwords原生广告适配器
 */
public class GoogleNativeAdWrapper extends AdBase<UnifiedNativeAd> {

    /**
     * Wraps a UnifiedNativeAd and presents it through NativeAdViewHolder.
     */
    public GoogleNativeAdWrapper(UnifiedNativeAd nativeAd) {
        super(nativeAd);
        adController = new NativeAdViewHolder();
    }

    @Override
    public boolean canShow() {
        // Readiness depends only on holding an ad; no expiry is checked.
        return hasAd();
    }

    @Override
    public void reset() {
        super.reset();
    }
}

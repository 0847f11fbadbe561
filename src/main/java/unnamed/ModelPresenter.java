/*
 * Wraps an AppLovin NativeAdHolder, sets AppLovinNativeAdView as its controller at construction,
 * and counts as showable only while the holder has a native ad.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * AppLovin native ad, drawn by AppLovinNativeAdView.
 */
public class ModelPresenter extends AdBase<NativeAdHolder> {

    public ModelPresenter(NativeAdHolder holder) {
        super(holder);
        adController = new AppLovinNativeAdView();
    }

    @Override
    public boolean canShowAd(@NonNull NativeAdHolder holder) {
        return holder.hasNativeAd();
    }
}

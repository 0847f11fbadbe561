/*
 * Requests one Facebook native ad for unitId. On success the listener wraps the ad in a
 * FacebookNativeWrapper, stamps it with the unit and style, and passes it on through onAdLoaded2.
 * Other listener events are left to ReportingListener.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

/**
 * Facebook native ad, shown through FacebookNativeWrapper.
 */
public class NativeAdLoader extends FacebookSdkAdapter {

    @Override
    String getSdkClassName() {
        return "com.facebook.ads.NativeAd";
    }

    @Override
    protected void requestAd() {
        final NativeAd nativeAd = new NativeAd(adContext.getContext(), unitId);
        nativeAd.setAdListener(new ReportingListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The wrapper holds the final local ad, not the Ad argument, so it keeps the
                // NativeAd type.
                AdBase<NativeAd> wrapper = new FacebookNativeWrapper(nativeAd);
                wrapper.setUnitId(unitId);
                wrapper.setStyle(adStyle);
                onAdLoaded2(wrapper);
            }
        });
        nativeAd.loadAd();
    }
}

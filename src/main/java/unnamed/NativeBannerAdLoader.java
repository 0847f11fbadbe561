/*
 * Same request flow as the native loader, but for a NativeBannerAd. The ad loads under the
 * configured unitId. When the listener reports it loaded, the ad is wrapped in
 * NativeBannerAdHolder2 with the unit and style and handed to onAdLoaded2.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeBannerAd;

/**
 * Facebook native banner ad, shown through NativeBannerAdHolder2.
 */
public class NativeBannerAdLoader extends FacebookSdkAdapter {

    @Override
    String getSdkClassName() {
        // Gives the fully qualified SDK class this loader depends on.
        return "com.facebook.ads.NativeBannerAd";
    }

    @Override
    protected void requestAd() {
        final NativeBannerAd nativeAd = new NativeBannerAd(adContext.getContext(), unitId);
        nativeAd.setAdListener(new ReportingListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                AdBase<NativeBannerAd> wrapper = new NativeBannerAdHolder2(nativeAd);
                wrapper.setUnitId(unitId);
                wrapper.setStyle(adStyle);
                onAdLoaded2(wrapper);
            }
        });
        nativeAd.loadAd();
    }
}

package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeBannerAd;

/**
 * Facebook native banner ad, shown through NativeBannerAdHolder2.
 */
public class NativeBannerAdLoader extends FacebookSdkAdapter {

    @Override
    String getSdkClassName() {
        return "com.facebook.ads.NativeBannerAd";
    }

    @Override
    protected void requestAd() {
        final NativeBannerAd nativeAd = new NativeBannerAd(adContext.getContext(), unitId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                handleFailure("onError-code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdBase<NativeBannerAd> wrapper = new NativeBannerAdHolder2(nativeAd);
                wrapper.setUnitId(unitId);
                wrapper.setStyle(adStyle);
                onAdLoaded2(wrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                handleClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                handleShown();
            }
        });
        nativeAd.loadAd();
    }
}

/*
 * Loads a Facebook banner sized from the position's style name, using BANNER_HEIGHT_50 when the
 * name gives no size. On load it wraps the view in a ViewAdHolder presented by
 * NativeAdViewPresenter, which carries the unit id, size and style.
 */
package unnamed;

import com.cylevio.core.ads.Style;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Facebook banner: the size comes from the style name (fb_banner_*), else a 50 dp banner.
 */
public class BannerAdLoader extends FacebookSdkAdapter {

    @Override
    String getSdkClassName() {
        return "com.facebook.ads.AdView";
    }

    @Override
    protected void requestAd() {
        AdSize size = Style.parseFbBannerSize(adConfig.getStyleName());
        // A null from parseFbBannerSize means the style name did not name a banner size.
        final AdSize adSize = size != null ? size : AdSize.BANNER_HEIGHT_50;
        final AdView adView = new AdView(adContext.getContext(), unitId, adSize);
        adView.setAdListener(new ReportingListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                AdBase<AdView> holder = new ViewAdHolder<>(adView);
                holder.adController = new NativeAdViewPresenter();
                holder.setUnitId(unitId);
                // Stores the size that was actually used, including the fallback, as the holder's
                // extra.
                holder.setExtra(adSize);
                holder.setStyle(adStyle);
                onAdLoaded2(holder);
            }
        });
        // Loading starts only after the listener is set, so the onAdLoaded callback cannot be
        // missed.
        adView.loadAd();
    }
}

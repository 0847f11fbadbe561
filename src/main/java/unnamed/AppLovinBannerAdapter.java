/*
 * Loads one AppLovin banner view, wraps it in an AppLovinBannerAd with its unit id, size and
 * style, and hands it to onAdLoaded2. Later display, hide and click events on the view go to the
 * base adapter's shown, closed and click handlers.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.cylevio.core.ads.Style;

public class AppLovinBannerAdapter extends AppLovinAdapter {

    private boolean loaded;

    @Override
    protected void requestAd() {
        AppLovinAdSize defAdSize = AppLovinAdSize.BANNER;
        AppLovinAdSize livenSizePolicy = Style.parseAppLovinBannerSize(getAdConfig().getTitle(adStyle));
        AppLovinAdSize giveSizePolicy = Style.parseAppLovinBannerSize(adConfig.getStyleName());
        // The size parsed from the config title for adStyle wins, then the one parsed from the
        // style name, else BANNER. For example, a null title size and a parsed style-name size
        // give the style-name size.
        if (livenSizePolicy != null) {
            defAdSize = livenSizePolicy;
        } else if (giveSizePolicy != null) {
            defAdSize = giveSizePolicy;
        }
        final AppLovinAdView adView = new AppLovinAdView(defAdSize, getContext());
        // defAdSize is reassigned above, so a final copy is needed for the anonymous listener to
        // capture it.
        final AppLovinAdSize finalSize = defAdSize;
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // The loaded flag lets only the first of adReceived or failedToReceiveAd through;
                // it is never reset, so later results on this instance are dropped.
                if (loaded) return;
                loaded = true;
                AdBase<AppLovinAdView> adHolder = new AppLovinBannerAd(adView);
                adHolder.setUnitId(unitId);
                adHolder.setExtra(finalSize);
                adHolder.setStyle(adStyle);
                onAdLoaded2(adHolder);
            }

            @Override
            public void failedToReceiveAd(int i) {
                if (loaded) return;
                loaded = true;
                handleFailure("applovin_error_code is" + i);
            }
        });

        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                AppLovinBannerAdapter.this.handleShown();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                AppLovinBannerAdapter.this.handleClosed();
            }
        });

        adView.setAdClickListener(ad -> handleClick());

        adView.loadNextAd();
    }
}

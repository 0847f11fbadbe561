/*
 * Requests an AdMob banner through AdView once it has confirmed the AdView class is on the
 * classpath. It forwards the view's listener callbacks to the base class's click, close, failure,
 * shown and loaded handlers. requestAd picks the banner size, sets the unit id and attaches the
 * listener. It then loads a request built with the non-personalized flag applied.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cylevio.core.ads.Style;

public class AdmobBannerAdapter extends NonPersonalizedAdsBase {
    @Override
    protected boolean canRequest() {
        // Any Throwable from the class lookup, including linkage errors, turns into false plus a
        // log line.
        try {
            Class.forName("com.google.android.gms.ads.AdView");
            return true;
        } catch (Throwable throwable) {
            log("without Admob sdk:" + throwable.getMessage());
            return false;
        }
    }

    @Override
    protected void requestAd() {
        final AdView bv = new AdView(adContext.getContext());
        AdSize defaultSize = AdSize.BANNER;
        // A size parsed from the style title wins over one parsed from the config's style name; if
        // neither parses, AdSize.BANNER is used.
        AdSize styleSize = Style.parseAdmobBannerSize(getAdConfig().getTitle(adStyle));
        AdSize styleName = Style.parseAdmobBannerSize(adConfig.getStyleName());
        if (styleSize != null) {
            defaultSize = styleSize;
        } else if (styleName != null) {
            defaultSize = styleName;
        }
        bv.setAdSize(defaultSize);
        bv.setAdUnitId(unitId);
        // Final copy so the anonymous listener can attach the chosen size to each holder it
        // builds.
        final AdSize finalSize = defaultSize;
        bv.setAdListener(new AdListener() {
            private boolean loaded = false;

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                handleClick();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                handleClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The integer error code is folded into the failure message text.
                handleFailure("admob_error_code is" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Every onAdLoaded call, including later ones on the same view, builds a new
                // holder and passes it to onAdLoaded2.
                if (!loaded) {
                    loaded = true;
                }

                final AdMobBannerHolder ued = new AdMobBannerHolder(bv);
                ued.setUnitId(unitId);
                ued.setExtra(finalSize);
                ued.setStyle(adStyle);
                onAdLoaded2(ued);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                handleShown();
            }
        });
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // The flag is applied to the builder before build(), so the request that is loaded carries
        // it.
        applyNonPersonalizedFlag(requestBuilder);
        bv.loadAd(requestBuilder.build());
    }
}

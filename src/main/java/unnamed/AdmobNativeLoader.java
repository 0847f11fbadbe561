/*
 * Requests one AdMob unified native ad and reports its lifecycle to the base class. requestAd
 * starts loadNativeAd, which builds an AdLoader on the application context, lets the base class
 * set the non-personalized option on the request, and loads it. The loaded ad is wrapped with the
 * unit id and style and handed to onAdLoaded2, while close, failure, click and impression
 * callbacks go to the matching base handlers. canRequest allows loading only when the SDK classes
 * can be found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobNativeLoader extends NonPersonalizedAdsBase {

    private void loadNativeAd() {
        final NativeAd[] admobNativeAd = new NativeAd[]{null};
        // Forwards SDK callbacks to the base class; leaving the app and opening the ad raise no
        // event.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                AdmobNativeLoader.this.handleClosed();
                log("---------> : onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int admob_error_code) {
                // The numeric SDK error code is folded into the failure message text.
                AdmobNativeLoader.this.handleFailure("admob_error_code is" + admob_error_code);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                AdmobNativeLoader.this.handleClick();
            }

            @Override
            public void onAdImpression() {
                AdmobNativeLoader.this.handleShown();
                log("---------> : onAdImpression");
            }
        };


        AdLoader.Builder builder;
        // Any Throwable while building the loader is reported as a failure with its message, and
        // no request is made.
        try {
            // the ad loader is built with the application context, never an activity
            Context context = (adContext.getContext() instanceof Activity
                    ? adContext.getContext().getApplicationContext()
                    : adContext.getContext());
            builder = new AdLoader.Builder(context, AdmobNativeLoader.this.unitId);
        } catch (Throwable e) {
            handleFailure(e.getMessage());
            return;
        }


        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // The base class may set the non-personalized option here, before the request is built at
        // the end of the chain below.
        applyNonPersonalizedFlag(requestBuilder);
        builder
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        final GoogleNativeAdWrapper wrapper = new GoogleNativeAdWrapper(ad);
                        wrapper.setUnitId(AdmobNativeLoader.this.unitId);
                        wrapper.setStyle(AdmobNativeLoader.this.adStyle);
                        AdmobNativeLoader.this.onAdLoaded2(wrapper);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)
                        .build()
                )
                .withAdListener(adListener)
                .build()
                .loadAd(requestBuilder.build());

    }


    @Override
    protected boolean canRequest() {
        // Probes for two SDK classes by name; any Throwable, not only a missing class, makes this
        // network unavailable.
        try {
            Class.forName("com.google.android.gms.ads.formats.NativeAppInstallAd");
            Class.forName("com.google.android.gms.ads.formats.NativeContentAdView");
            return true;
        } catch (Throwable e) {
            log("without Admob sdk:" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void requestAd() {
        loadNativeAd();
    }
}

/*
 * Binds an AdMob UnifiedNativeAd into the presenter's layout. load() fills the text views and
 * creates a UnifiedNativeAdView inside the layout. It registers each populated child as the
 * matching asset view, then gives the ad to the native view. close() runs the base close and then
 * destroys the ad. Helpers decide whether the tertiary view shows store or advertiser text, and
 * load the icon from its drawable or else its URI through Glide.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.cylevio.base.tools.LogUtils;

import defpackage.CombinationAdLayout;

import java.util.List;

public class NativeAdViewHolder extends BaseAdPresenter<GoogleNativeAdWrapper, UnifiedNativeAd> {
    UnifiedNativeAdView adView;

    @Override
    public void close() {
        super.close();
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void load() {
        LogUtils.info("AdsAPI", "显示广告内容：" + wrapper.style.getName());
        String store = ad.getStore();

        String advertiser = ad.getAdvertiser();
        String headline = ad.getHeadline();
        String body = ad.getBody();
        String cta = ad.getCallToAction();
        Double starRating = ad.getStarRating();
        NativeAd.Image icon = ad.getIcon();
        Drawable defaultIcon = null;
        // The first image's drawable serves as the media or banner fallback, and also as the icon
        // when the ad has no icon; it stays null without images.
        List<NativeAd.Image> images = ad.getImages();
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            defaultIcon = images.get(0).getDrawable();
        }

        setTextSafe(adLayout.summaryView, headline);
        setTextSafe(adLayout.bodyView, body);
        // The native view goes under choiceParent when there is one, otherwise directly into the
        // layout.
        adView = new UnifiedNativeAdView(adLayout.getContext());
        if (adLayout.choiceParent != null) {
            adLayout.choiceParent.addView(adView);
        } else {
            adLayout.addView(adView);
        }

        // Registers the media view if it is visible, else the banner image if that is visible;
        // when neither is visible, no main image is bound.
        if (adLayout.isViewVisible(adLayout.admobMediaView)) {
            adView.setMediaView(adLayout.admobMediaView);
            adLayout.fitAdmobMedia(defaultIcon);
        } else if (adLayout.isViewVisible(adLayout.bannerImage)) {
            adView.setImageView(adLayout.bannerImage);
            adLayout.setBannerDrawable(defaultIcon);
        }

        // Taps on the summary, icon and body are redirected to the call-to-action view, which is
        // the one registered with the native view as the click target.
        if (adLayout.callToActionView != null) {
            adLayout.callToActionView.setText(cta);
            adLayout.summaryView.setOnClickListener(view -> {
                adLayout.callToActionView.performClick();
            });
            if (adLayout.iconView != null) {
                adLayout.iconView.setOnClickListener(view -> {
                    adLayout.callToActionView.performClick();
                });
            }
            adLayout.bodyView.setOnClickListener(view -> {
                adLayout.callToActionView.performClick();
            });
            adView.setCallToActionView(adLayout.callToActionView);
        }

        // Store only: store text in the tertiary view. Advertiser only: advertiser text, with
        // bodyView registered as the store view. Both: advertiser text. Neither: empty text and no
        // registration.
        if (adLayout.tertiaryView != null) {
            String showText = "";
            if (hasStoreOnly(ad)) {
                adView.setStoreView(adLayout.tertiaryView);
                showText = store;
            } else if (hasAdvertiserOnly(ad)) {
                adView.setAdvertiserView(adLayout.tertiaryView);
                adView.setStoreView(adLayout.bodyView);
                showText = advertiser;
            } else if (hasStoreAndAdvertiser(ad)) {
                adView.setAdvertiserView(adLayout.tertiaryView);
                showText = advertiser;
            }
            setTextSafe(adLayout.tertiaryView, showText);
        }

        // The bar runs 0 to 5 and takes the rounded rating, e.g. 4.4 gives 4 and 4.5 gives 5. It
        // is registered as the rating view only when the rating is above 0.
        if (adLayout.ratingBar != null) {
            adLayout.ratingBar.setMax(5);
            if (starRating != null && starRating > 0) {
                adLayout.ratingBar.setProgress((int) Math.round(starRating));
                adView.setStarRatingView(adLayout.ratingBar);
            } else {
                adLayout.ratingBar.setProgress(0);
            }
        }

        // The icon view is registered even when neither an icon nor a default drawable is
        // available to show.
        if (adLayout.iconView != null) {
            adView.setIconView(adLayout.iconView);
            if (icon != null) {
                loadIcon(icon, adLayout.iconView);
            } else if (defaultIcon != null) {
                adLayout.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adLayout.iconView.setImageDrawable(defaultIcon);
            }
        }
        adLayout.showIcon();
        // setNativeAd comes after every asset view has been assigned.
        adView.setNativeAd(ad);
    }

    private boolean hasStoreOnly(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !isBlank(store) && isBlank(advertiser);
    }


    private boolean hasAdvertiserOnly(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !isBlank(advertiser) && isBlank(store);
    }

    /**
     * Prefers a ready drawable, then a URI loaded through Glide; otherwise it only logs and leaves
     * the view's current image.
     */
    private void loadIcon(NativeAd.Image icon, ImageView iconImage) {
        if (icon != null) {
            Drawable iconDrawable = icon.getDrawable();
            if (iconDrawable != null) {
                if (LogUtils.isEnabled()) {
                    LogUtils.info("AdsAPI", "设置展示icon");
                }
                iconImage.setImageDrawable(iconDrawable);
            } else if (icon.getUri() != null) {
                com.bumptech.glide.Glide.with(iconImage.getContext())
                        .load(icon.getUri())
                        .into(iconImage);
            } else {
                if (LogUtils.isEnabled()) {
                    LogUtils.info("AdsAPI", "获取的icon的url为空，故展示默认icon");
                }
            }
        } else {
            if (LogUtils.isEnabled()) {
                LogUtils.info("AdsAPI", "获取的icon为空，故展示默认icon");
            }
        }
    }

    private boolean hasStoreAndAdvertiser(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !isBlank(advertiser) && !isBlank(store);
    }

    /**
     * Only null and "" count as blank; whitespace-only text counts as present.
     */
    private boolean isBlank(String text) {
        return text == null || text.isEmpty();
    }
}

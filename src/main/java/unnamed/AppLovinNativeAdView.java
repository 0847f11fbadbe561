/*
 * Binds an AppLovin native ad into the shared combination layout. load fills the title, body,
 * call-to-action, icon and banner image, loading the images with Glide. It wires clicks to open
 * the ad's target and records an impression, and close also tells the ad that it was closed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.bumptech.glide.Glide;
import com.cylevio.base.tools.LogUtils;

import defpackage.CombinationAdLayout;

public class AppLovinNativeAdView extends BaseAdPresenter<ModelPresenter, NativeAdHolder> {

    @Override
    public void close() {
        // The base close runs first; the ad is notified only when one is attached.
        super.close();
        if (this.ad != null) this.ad.notifyClosed();
    }

    @Override
    public void load() {
        LogUtils.info("AdsAPI","显示广告内容："+wrapper.style.getName());
        final AppLovinNativeAd nativeAd = this.ad.getNativeAd();
        // Without a native ad nothing is bound and no impression is recorded.
        if (nativeAd == null) return;
        adLayout.showIcon();
        TextView titleView = this.adLayout.summaryView;
        TextView descriptionView = this.adLayout.bodyView;
        TextView adCallToAction = this.adLayout.callToActionView;
        ImageView iconView = this.adLayout.iconView;
        ImageView bannerView = this.adLayout.bannerImage;
        String iconUrl = nativeAd.getIconUrl();
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            Glide.with(iconView.getContext())
                    .load(iconUrl)
                    .into(iconView);
        }

        if (titleView != null) titleView.setText(nativeAd.getTitle());
        if (descriptionView != null) descriptionView.setText(nativeAd.getDescriptionText());

        // Shared by the call-to-action and the banner: it opens the click target, then reports the
        // click to the ad.
        final View.OnClickListener clickListener = view -> {
            nativeAd.launchClickTarget(view.getContext());
            this.ad.notifyClicked();
        };

        if (adCallToAction != null) {
            adCallToAction.setText(nativeAd.getCtaText());
            adCallToAction.setOnClickListener(clickListener);
        }

        String imageUrl = nativeAd.getImageUrl();
        if (bannerView != null) {
            // A null or empty image URL hides the banner; otherwise the image is loaded, made
            // clickable and shown.
            if (TextUtils.isEmpty(imageUrl)) {
                bannerView.setVisibility(View.GONE);
                LogUtils.info("AdsAPI",wrapper.style.getName()+"图片地址为空：");
            } else {
                LogUtils.info("AdsAPI",wrapper.style.getName()+"显示大图："+imageUrl);
                Glide.with(bannerView.getContext())
                        .load(imageUrl)
                        .into(bannerView);
                bannerView.setOnClickListener(clickListener);
                bannerView.setVisibility(View.VISIBLE);
            }
        }else {
            LogUtils.info("AdsAPI",wrapper.style.getName()+"无大图"+(TextUtils.isEmpty(imageUrl)? "" :imageUrl));

        }
        // Recorded on every load call that passes the null check, even when some views are absent.
        this.ad.recordImpression();
    }
}

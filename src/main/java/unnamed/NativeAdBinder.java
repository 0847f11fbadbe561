/*
 * Fills a reused ad layout from a loaded Facebook native ad when load() runs. It first unregisters
 * the ad's earlier view binding and resets the layout, so nothing from a previous ad stays shown.
 * It then shows the Facebook icon and media views, adds AdChoices where the layout has a slot, and
 * sets the advertiser and body texts. Last, it registers the whole layout for clicks, with only
 * the call-to-action button as an extra clickable view.
 */
package unnamed;

import android.view.View;

import com.cylevio.base.tools.LogUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a Facebook native ad into the layout: its media and icon views, texts and AdChoices.
 */
public class NativeAdBinder extends BaseAdPresenter<FacebookNativeWrapper, NativeAd> {

    @Override
    public void load() {
        LogUtils.info("AdsAPI", "显示广告内容：" + wrapper.style.getName());
        // Must come before registerViewForInteraction below, because the same ad can be bound to
        // this layout more than once.
        ad.unregisterView();
        adLayout.resetLayout();
        adLayout.showFbIcon();
        adLayout.showFbMedia();
        if (adLayout.choiceParent != null) {
            adLayout.choiceParent.addView(new AdChoicesView(adLayout.getContext(), ad, true));
        }
        setTextSafe(adLayout.summaryView, ad.getAdvertiserName());
        setTextSafe(adLayout.bodyView, ad.getAdBodyText());
        // Stays empty when the layout has no call-to-action view, so the ad then registers without
        // extra clickable children.
        List<View> clickableViews = new ArrayList<>();
        if (adLayout.callToActionView != null) {
            adLayout.callToActionView.setText(ad.getAdCallToAction());
            clickableViews.add(adLayout.callToActionView);
        }
        ad.registerViewForInteraction(adLayout, adLayout.fbMediaView, adLayout.fbIconView, clickableViews);
        // Runs after registration, once the media view holds its content.
        adLayout.scaleMediaOnLayout();
    }
}

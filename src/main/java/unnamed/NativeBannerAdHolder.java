/*
 * Renders a Facebook NativeBannerAd into the holder's layout and tears it down on close. close
 * calls the base close first, then detaches the listener, unregisters the views and destroys the
 * ad.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;
import com.cylevio.base.tools.LogUtils;

import defpackage.CombinationAdLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdHolder extends BaseAdPresenter<NativeBannerAdHolder2, NativeBannerAd> {
    @Override
    public void close() {
        super.close();
        if(this.ad != null) {
            this.ad.setAdListener(null);
            this.ad.unregisterView();
            this.ad.destroy();
        }
    }

    @Override
    public void load() {
        LogUtils.info("AdsAPI", "显示广告内容：" + wrapper.style.getName());
        // Unregistering first drops any earlier view binding, so load can run again on the same
        // ad; unlike close, load expects ad to be non-null.
        ad.unregisterView();
        adLayout.resetLayout();
        // The AdChoices view is added only when the layout has a choice container and its enabled
        // flag is set.
        if (this.adLayout.choiceParent != null && this.adLayout.enabled) {
            AdChoicesView adChoicesView = new AdChoicesView(this.adLayout.getContext(), this.ad, true);
            this.adLayout.choiceParent.addView(adChoicesView);
            // 清除原来的背景
            this.adLayout.choiceParent.setBackgroundDrawable(null);
        }
        // Title and call-to-action are registered as clickable, but the body text is not; the
        // call-to-action keeps its space and turns invisible when the ad has none.
        List<View> clickableViews = new ArrayList<View>();
        MediaView fbIconView = this.adLayout.fbIconView;
        TextView title = adLayout.summaryView;
        TextView subheader = adLayout.bodyView;
        TextView callToAction = adLayout.callToActionView;
        if(title != null){
            title.setText(ad.getAdvertiserName());
            clickableViews.add(title);
        }
        if(subheader != null){
            subheader.setText(ad.getAdBodyText());
        }
        if(callToAction != null){
            callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToAction.setText(ad.getAdCallToAction());
            clickableViews.add(callToAction);
        }
        // The whole layout is registered, with the icon view passed as the ad's media view.
        this.ad.registerViewForInteraction(this.adLayout, fbIconView, clickableViews);
    }
}

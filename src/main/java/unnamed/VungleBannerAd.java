/*
 * Places a Vungle banner, centered and sized to its content, into the ad layout, or into the
 * container when no ad layout is set, and then renders it. close clears the ad reference after the
 * base close.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.cylevio.base.tools.LogUtils;
import com.vungle.warren.VungleBanner;

public class VungleBannerAd extends BaseAdPresenter<RewardAdWrapper, VungleBannerHolder> {

  @Override
  public void close() {
    super.close();
    ad = null;
  }

  @Override
  public void load() {
    LogUtils.info("AdsAPI", "显示广告内容：" + wrapper.style.getName());
    // ad must be non-null here, so load must not run after close has cleared it.
    VungleBanner banner = ad.getBanner();

    if (banner != null) {
      banner.disableLifeCycleManagement(true);
      FrameLayout.LayoutParams lp;

      if (adLayout != null) {
        // Existing children are removed so only this banner is shown.
        adLayout.removeAllViews();
        // -2 is LayoutParams.WRAP_CONTENT, so the banner keeps its own size within the parent.
        lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        adLayout.addView(banner, lp);

      } else {
        lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        container.removeAllViews();
        container.addView(banner, lp);
      }

      banner.renderAd();
    }
  }
}

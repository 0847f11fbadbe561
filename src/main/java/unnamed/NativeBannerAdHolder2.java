/*
 * Wraps a Facebook NativeBannerAd in AdBase together with a NativeBannerAdHolder controller. Reset
 * removes the listener, unregisters the view and destroys the ad, then runs the base reset.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeBannerAd;

public class NativeBannerAdHolder2 extends AdBase<NativeBannerAd> {

  public NativeBannerAdHolder2(NativeBannerAd ad) {
    super(ad);
    adController =new NativeBannerAdHolder();
  }

  @Override
  public void reset() {
    if (ad != null) {
      ad.setAdListener(null);
      ad.unregisterView();
      ad.destroy();
    }
    super.reset();
  }

  @Override
  public boolean canShowAd(@NonNull NativeBannerAd ad) {
    return ad.isAdLoaded();
  }
}

/*
 * Pairs an AppLovin native ad with a listener and forwards click, close and impression events to
 * it, skipping a null listener. recordImpression does nothing without an ad; otherwise it tracks
 * the impression with the SDK before calling handleShown.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;

public class NativeAdHolder {

  private NativeAdListener2 listener;
  private AppLovinNativeAd nativeAd;

  public NativeAdHolder(NativeAdListener2 listener, AppLovinNativeAd nativeAd) {
    this.listener = listener;
    this.nativeAd = nativeAd;
  }

  public void notifyClicked() {
    if (listener != null) {
      listener.handleClick();
    }
  }

  public void notifyClosed() {
    if (listener != null) {
      listener.handleClosed();
    }
  }

  public boolean hasNativeAd() {
    return nativeAd != null;
  }

  public void recordImpression() {
    if (nativeAd != null) {
      nativeAd.trackImpression();
      if (listener != null) {
        listener.handleShown();
      }
    }
  }

  public AppLovinNativeAd getNativeAd() {
    return nativeAd;
  }
}

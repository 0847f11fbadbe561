/*
 * Wraps a Facebook native ad with a NativeAdBinder controller. reset detaches the listener,
 * unregisters the view and destroys the ad, then nulls it so a repeat call returns early.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAd;

public class FacebookNativeWrapper extends AdBase<NativeAd> {
	public FacebookNativeWrapper(NativeAd ad) {
		super(ad);
		this.adController = new NativeAdBinder();
	}

	@Override
	public void reset() {
		super.reset();
		if (ad == null) {
			return;
		}
		ad.setAdListener(null);
		ad.unregisterView();
		ad.destroy();
		this.ad = null;
	}

	@Override
	public boolean canShowAd(@NonNull NativeAd ad) {
		return ad.isAdLoaded();
	}
}

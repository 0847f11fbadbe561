/*
 * Base loader for Facebook ads. It refuses a request unless the SDK class can be loaded and a
 * Facebook or Facebook Lite app is installed, and it initializes Audience Network once before the
 * first load. Its inner listener turns SDK callbacks into the loader's failure, click and shown
 * handlers.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.cylevio.base.tools.AppInfo;

public abstract class FacebookSdkAdapter extends AdLoader2 {
	/**
	 * Static, so shared by all subclasses: the first prepareLoad of any of them initializes the
	 * SDK and later calls skip it.
	 */
	private static boolean initialized;

	abstract String getSdkClassName() ;

	@Override
	protected boolean canRequest() {
		try {
			String fbClassName = getSdkClassName();
			if (!TextUtils.isEmpty(fbClassName)) {
				Class.forName(fbClassName);
			}
		} catch (Throwable e) {
			log("without fb sdk:"+e.getMessage());
			return false;
		}

		boolean hasInstalledApp = AppInfo.isInstalled(adContext.getContext(),"com.facebook.katana") || AppInfo.isInstalled(adContext.getContext(),"com.facebook.lite");
		if (!hasInstalledApp) {
			log("no install facebook App");
			return false;
		}
		return true;
	}

	@Override
	protected void prepareLoad() {
		if (!initialized) {
			initialized = true;
			AudienceNetworkAds.isInAdsProcess(adContext.getContext());
			AudienceNetworkAds.initialize(adContext.getContext());
			log("initializeSdk");
		}
	}

	/**
	 * Reports a Facebook ad's failure, click and impression; onAdLoaded hands the loaded ad on.
	 */
	abstract class ReportingListener implements AdListener {
		@Override
		public void onError(Ad ad, AdError adError) {
			handleFailure("onError-code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMessage());
		}

		@Override
		public void onAdClicked(Ad ad) {
			handleClick();
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			handleShown();
		}
	}
}

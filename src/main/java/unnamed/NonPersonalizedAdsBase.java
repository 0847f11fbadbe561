/*
 * Shared base for AdMob loaders that marks a request as non-personalized when the device's ad
 * consent check is not granted, and leaves the preparation step empty.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.cylevio.base.tools.DeviceIdUtils;
import com.cylevio.core.ads.AdsLog;

abstract class NonPersonalizedAdsBase extends AdLoader2 {

    @Override
    protected void prepareLoad() {
    }

    void applyNonPersonalizedFlag(AdRequest.Builder builder) {
        boolean isGranted = DeviceIdUtils.isAdGranted(adContext.getContext().getApplicationContext());
        if (isGranted) {
            AdsLog.logRaw("AdsAPI", "isAdGrand:true");
        } else {
            // Without consent, the "npa" extra is attached to the AdMob adapter's network extras
            // on the builder passed in.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");     //不需要个性化广告
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdsLog.logRaw("AdsAPI", "isAdGrand:false");
        }
    }

}

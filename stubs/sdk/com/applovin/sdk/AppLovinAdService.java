/*
 * Stand-in for the AppLovin SDK's ad service: a load reports a received ad, or error 204 while
 * AppLovinSdk.noFill is set, posted to the main looper.
 */
package com.applovin.sdk;

public final class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        load(listener);
    }

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        load(listener);
    }

    private void load(AppLovinAdLoadListener listener) {
        if (AppLovinSdk.noFill) {
            AppLovinSdk.post(() -> listener.failedToReceiveAd(AppLovinSdk.NO_FILL));
        } else {
            AppLovinSdk.post(() -> listener.adReceived(new AppLovinAd() {
            }));
        }
    }
}

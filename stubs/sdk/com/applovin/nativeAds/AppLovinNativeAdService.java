/*
 * Stand-in for the AppLovin SDK's native ad service (AppLovinSdk gives it).
 */
package com.applovin.nativeAds;

public interface AppLovinNativeAdService {
    void loadNextAd(AppLovinNativeAdLoadListener listener);
}

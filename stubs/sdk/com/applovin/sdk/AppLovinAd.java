/*
 * Stand-in for the AppLovin SDK's AppLovinAd: the code only passes it on.
 */
package com.applovin.sdk;

public interface AppLovinAd {
}

/*
 * Stand-in for the AppLovin SDK's AppLovinAdSize: the shared sizes the code compares by reference.
 */
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER, INTERSTITIAL, MREC, LEADER, NATIVE
}

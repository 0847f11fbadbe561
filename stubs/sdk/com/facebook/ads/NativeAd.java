/*
 * Stand-in for Facebook Audience Network's NativeAd (see NativeAdBase).
 */
package com.facebook.ads;

public class NativeAd extends NativeAdBase {
}

/*
 * Stand-in for Google Mobile Ads' NativeContentAdView: the code only probes for it by name.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeContentAdView {
}

/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd: the code only probes for it by name.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
}

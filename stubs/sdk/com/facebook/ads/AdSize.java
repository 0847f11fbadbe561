/*
 * Stand-in for Facebook Audience Network's AdSize: the shared sizes the code compares by
 * reference.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50, BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250, INTERSTITIAL
}

/*
 * Stand-in for Google Mobile Ads' AdSize (17-19.x API): the shared sizes the code compares by
 * reference, zzup (50x50) included under the name the code uses.
 */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, MEDIUM_RECTANGLE, FULL_BANNER, LARGE_BANNER, LEADERBOARD, WIDE_SKYSCRAPER, SMART_BANNER,
    FLUID, zzup, SEARCH
}

/*
 * Stand-in for the AdMob mediation adapter class; the code names it only as the key of the
 * request's network extras.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}

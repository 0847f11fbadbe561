/*
 * Stand-in for the Vungle SDK's AdConfig (6.x API) and its banner sizes.
 */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_MREC, VUNGLE_DEFAULT, BANNER, BANNER_SHORT, BANNER_LEADERBOARD
    }
}

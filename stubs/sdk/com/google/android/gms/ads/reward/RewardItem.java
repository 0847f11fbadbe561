/*
 * Stand-in for Google Mobile Ads' RewardItem (17-19.x API): the code only passes it on.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

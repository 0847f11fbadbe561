/*
 * Event listener that also receives the reward flags when an ad grants a reward.
 */
package com.cylevio.core.ads;

import unnamed.RewardFlags;

public interface AdRewardListener extends AdEventListener {

    void onRewarded(AdController adController, RewardFlags flags);


}

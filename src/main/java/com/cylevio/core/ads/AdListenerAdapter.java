/*
 * Empty implementations of the listener callbacks, the five ad events plus onRewarded, so a
 * subclass overrides only the events it needs and ignores the rest.
 */
package com.cylevio.core.ads;

import unnamed.RewardFlags;

public class AdListenerAdapter implements AdRewardListener
{
    @Override
    public void onAdClosed(AdController ad)
    {
    }

    @Override
    public void onAdFail(AdError2 adError)
    {

    }

    @Override
    public void onAdClicked(AdController ad)
    {
    }

    @Override
    public void onAdShowed(AdController ad)
    {
    }

    @Override
    public void onAdFinish(AdController ad)
    {
    }

    @Override
    public void onRewarded(AdController ad, RewardFlags rewardFlags)
    {
    }
}

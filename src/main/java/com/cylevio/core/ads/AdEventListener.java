/*
 * Callbacks for ad click, close, show, finish and failure; a failure carries an AdError2.
 */
package com.cylevio.core.ads;

public interface AdEventListener
{
    void onAdClicked(AdController ad);

    void onAdClosed(AdController ad);

    void onAdShowed(AdController ad);

    void onAdFinish(AdController ad);

    void onAdFail(AdError2 error);
}

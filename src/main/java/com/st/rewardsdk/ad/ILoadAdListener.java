/*
 * Callback for the outcome of a reward ad load: loaded or failed.
 */
package com.st.rewardsdk.ad;

import com.cylevio.core.ads.AdError2;

public interface ILoadAdListener {
    void onAdLoaded();

    void onAdFailed(AdError2 error);
}

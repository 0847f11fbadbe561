/*
 * Always reports that the view was not handled, returning false.
 */
package com.st.rewardsdk.ad;

import android.view.View;

public class SCManager {

    public static boolean scNativeAd(View view) {
        return false;
    }
}

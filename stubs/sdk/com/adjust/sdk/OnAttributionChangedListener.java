/*
 * Stand-in for the Adjust SDK's OnAttributionChangedListener (4.x API).
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}

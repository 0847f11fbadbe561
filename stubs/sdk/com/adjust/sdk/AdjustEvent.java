/*
 * Stand-in for the Adjust SDK's AdjustEvent (4.x API); events are sent nowhere.
 */
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }
}

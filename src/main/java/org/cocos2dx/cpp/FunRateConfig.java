/*
 * Reads fun_rate_switch from server JSON into rateSwitch and enables the feature only when it
 * equals 1. optInt yields 0 for a missing or non-numeric field, which leaves the feature disabled.
 */
package org.cocos2dx.cpp;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import unnamed.ServerConfig;

public class FunRateConfig extends ServerConfig {
    private boolean enabled;

    private int rateSwitch;

    @Override
    public void parseData(int switchId, JSONObject data) {
        rateSwitch = data.optInt("fun_rate_switch");
        enabled = rateSwitch == 1;
    }

    @NonNull
    @Override
    public String toString() {
        return "result:" + rateSwitch;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

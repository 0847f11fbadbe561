/*
 * Keeps the raw server JSON and reads two integer ratios from it, each 0 when its key is absent.
 * toJSON returns the stored object. toString needs parseData to have stored a non-null object
 * first.
 */
package com.st.rewardsdk.data.ab;

import org.json.JSONObject;

import unnamed.ServerConfig;

public class EnforceAB extends ServerConfig {
    public JSONObject jSONObject;
    public int forceRewardAdRandom = 0;
    public int forceFullAdRandom = 0;

    @Override
    public void parseData(int version, JSONObject jsonObject) {
        jSONObject = jsonObject;
        forceRewardAdRandom = jsonObject.optInt("random_treasure_chest_ad", 0);
        forceFullAdRandom = jsonObject.optInt("full_ratio", 0);
    }

    @Override
    public JSONObject toJSON() {
        return jSONObject;
    }

    @Override
    public String toString() {
        return jSONObject.toString();
    }
}

package com.cylevio.base.tools;

import org.json.JSONObject;

/**
 * Optional SDK features, switched on in the "features" section of the product config.
 */
public class FeatureFlags {

    public static boolean isEnabled(String feature) {
        JSONObject features = ProductIdProvider.config == null ? null : ProductIdProvider.config.optJSONObject("features");
        return features != null && features.optBoolean(feature);
    }
}

package com.st.rewardsdk.statics;

import android.text.TextUtils;

import java.util.Map;

/**
 * Null-safe reads from a StaticsKey that fall back to a default.
 */
public class StaticsParser {
    public static String getEbk1(StaticsKey staticsKey) {
        // The default is "" so callers never get null.
        return getEbk1(staticsKey, "");
    }

    public static String getEbk2(StaticsKey staticsKey) {
        return getEbk2(staticsKey, "");
    }

    /**
     * Returns null for an absent or empty map, so callers need only a null check.
     */
    public static Map<String, String> getStaticParms(StaticsKey staticsKey) {
        if (staticsKey == null || staticsKey.getStaticParmMap() == null ||
                staticsKey.getStaticParmMap().isEmpty()) {
            return null;
        }
        return staticsKey.getStaticParmMap();
    }

    public static String getEbk1(StaticsKey staticsKey, String def) {
        if (staticsKey == null) return def;
        // An empty string counts as missing and yields the default.
        if (TextUtils.isEmpty(staticsKey.getStaticsEbk1())) return def;
        return staticsKey.getStaticsEbk1();
    }

    public static String getEbk2(StaticsKey staticsKey, String def) {
        if (staticsKey == null) return def;
        if (TextUtils.isEmpty(staticsKey.getStaticsEbk2())) return def;
        return staticsKey.getStaticsEbk2();
    }


}

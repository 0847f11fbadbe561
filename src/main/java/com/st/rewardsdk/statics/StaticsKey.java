package com.st.rewardsdk.statics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries two optional statistics keys and an optional parameter map; every field may be null.
 */
public class StaticsKey implements Serializable {
    @Nullable private String staticsEbk1;
    @Nullable private String staticsEbk2;
    @Nullable private Map<String, String> staticParmMap;

    public StaticsKey() {
    }

    /**
     * Empty or null keys are ignored; the map is created on first use.
     */
    protected void addParm(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        if (staticParmMap == null) {
            staticParmMap = new HashMap<>();
        }
        staticParmMap.put(key, value);
    }

    /**
     * A null or empty map adds nothing and does not create a map.
     */
    protected void addParmAll(Map<String, String> allParms) {
        if (allParms == null || allParms.isEmpty()) return;
        if (staticParmMap == null) {
            staticParmMap = new HashMap<>();
        }
        staticParmMap.putAll(allParms);
    }


    public StaticsKey(@Nullable String staticsEbk1) {
        this(staticsEbk1, null);
    }

    public StaticsKey(@Nullable String staticsEbk1, @Nullable String staticsEbk2) {
        this(staticsEbk1, staticsEbk2, null);
    }

    /**
     * The given map is stored as passed, not copied, so later changes to it show here.
     */
    public StaticsKey(@Nullable String staticsEbk1, @Nullable String staticsEbk2, @Nullable Map<String, String> staticParmMap) {
        this.staticsEbk1 = staticsEbk1;
        this.staticsEbk2 = staticsEbk2;
        this.staticParmMap = staticParmMap;
    }

    @Nullable
    public Map<String, String> getStaticParmMap() {
        return staticParmMap;
    }

    @Nullable
    public String getStaticsEbk1() {
        return staticsEbk1;
    }

    @Nullable
    public String getStaticsEbk2() {
        return staticsEbk2;
    }

    /**
     * Returns this so calls can be chained.
     */
    public StaticsKey updateKey1(@Nullable String staticsEbk1) {
        this.staticsEbk1 = staticsEbk1;
        return this;
    }

    public StaticsKey updateKey2(@Nullable String staticsEbk2) {
        this.staticsEbk2 = staticsEbk2;
        return this;
    }

    public StaticsKey updateParmMap(@Nullable Map<String, String> staticParmMap) {
        this.staticParmMap = staticParmMap;
        return this;
    }
}

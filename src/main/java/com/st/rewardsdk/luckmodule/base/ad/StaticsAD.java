/*
 * Abstract holder for the labels and parameters attached to an ad's statistics events: a tag, two
 * event codes and an optional parameter map. The shorter constructors chain down to the
 * four-argument one, passing null for each omitted trailing value. Subclasses can extend the map
 * afterward through the add methods, which create it on first use.
 */
package com.st.rewardsdk.luckmodule.base.ad;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告统计标签
 */

public abstract class StaticsAD {
    @Nullable
    public String tag;                //广告标签,用于标记特定需求
    @Nullable
    public String staticsEbk1;        //广告独特统计编码
    @Nullable
    public String staticsEbk2;        //广告配置统计编码
    @Nullable
    public Map<String, String> staticParmMap; //广告特定统计参数

    public StaticsAD(@Nullable String tag) {
        this(tag, null);
    }
    public StaticsAD(@Nullable String tag,@Nullable String staticsEbk1){
        this(tag, staticsEbk1, null);
    }
    public StaticsAD(@Nullable String tag,@Nullable String staticsEbk1,@Nullable String staticsEbk2){
        this(tag, staticsEbk1, staticsEbk2, null);
    }
    public StaticsAD(@Nullable String tag, @Nullable String staticsEbk1, @Nullable String staticsEbk2, @Nullable Map<String, String> staticParmMap){
        this.tag = tag;
        this.staticsEbk1=staticsEbk1;
        this.staticsEbk2=staticsEbk2;
        this.staticParmMap = staticParmMap;
    }

    /**
     * Ignores null or empty keys. A later put with the same key replaces the earlier value.
     */
    protected void addParm(String key, String value){
        if(TextUtils.isEmpty(key)){
            return;
        }
        if(this.staticParmMap==null){
            this.staticParmMap = new HashMap<>();
        }
        this.staticParmMap.put(key, value);
    }
    protected void addParmAll(Map<String, String> parmMap){
        // Null or empty input returns early, so the map is never created only to stay empty.
        if(parmMap == null || parmMap.isEmpty()){
            return;
        }
        if(this.staticParmMap==null){
            this.staticParmMap = new HashMap<>();
        }
        this.staticParmMap.putAll(parmMap);
    }
}

/*
 * Base class for lucky-module data. The constructor loads the ab config JSON and passes it to the
 * subclass's initAndVerifyData, and the boolean that call returns is what isInitSuccess later
 * reports.
 */
package com.st.rewardsdk.luckmodule.base.data.config;

import android.content.Context;

import com.st.rewardsdk.data.JiConfigLoader;

import org.json.JSONObject;

/**
 * 幸运模块 - 数据，由 ji_<pid>_ab 配置校验初始化
 */
public abstract class BaseLuckyData implements IBaseLuckyData {

    protected Context mApplicationContext;
    private boolean initSuccess;

    public BaseLuckyData(Context context, boolean flag) {
        mApplicationContext = context.getApplicationContext();
        initSuccess = initAndVerifyData(JiConfigLoader.loadAbAdConfig(mApplicationContext), flag);
    }

    /**
     * This runs from the base constructor, so subclass fields initialised in their own
     * declarations or constructor are not yet set when it executes.
     */
    protected abstract boolean initAndVerifyData(JSONObject jsonObject, boolean flag);

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}

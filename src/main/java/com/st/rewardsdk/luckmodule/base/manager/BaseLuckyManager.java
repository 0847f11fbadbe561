/*
 * Keeps the shared setup state for a lucky-module manager: init stores the context, lets the
 * subclass load and verify its data, and records whether that worked. Callers read that result
 * through isInitSuccess and get the application context through getApplicationContext, so init
 * must run before either means anything.
 */
package com.st.rewardsdk.luckmodule.base.manager;

import android.content.Context;

import com.cylevio.base.tools.LogUtils;

/**
 * 幸运模块 - 管理类
 */
public abstract class BaseLuckyManager implements IBaseLuckyManager {

    protected static final String TAG = "LuckyController";

    /**
     * 初始化数据
     *
     * @param resetData 重置已使用频率
     * @return 是否校验成功
     */
    protected abstract boolean initAndVerifyData(Context context, boolean realTime, boolean resetData);

    /**
     * 是否数据校验成功
     *
     * @return true: 可用；false: 不可用
     */
    private boolean initSuccess;

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }

    protected Context applicationContext;

    public Context getApplicationContext() {
        // Returns null until init has stored a non-null context; otherwise the app-wide context is
        // handed out rather than the stored one.
        return applicationContext != null ? applicationContext.getApplicationContext() : null;
    }

    /**
     * @param resetData 是否重置今日已使用频率
     */
    public void init(Context context, boolean realTime, boolean resetData) {
        LogUtils.debug(TAG, getClass().getSimpleName() + "：初始化， 重置数据：" + resetData);

        // The context is stored before the null check, so a later init with null also clears a
        // context from an earlier call.
        applicationContext = context;

        if (applicationContext == null){
            initSuccess = false;
            LogUtils.debug(TAG, getClass().getSimpleName() + "：校验数据结果：" + initSuccess);
            return;
        }

        // The subclass decides success; this value is what isInitSuccess reports until init runs
        // again.
        initSuccess = initAndVerifyData(context, realTime, resetData);

        LogUtils.debug(TAG, getClass().getSimpleName() + "：校验数据结果：" + initSuccess);
    }

}

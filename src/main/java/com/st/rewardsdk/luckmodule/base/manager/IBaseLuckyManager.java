/*
 * Minimal manager contract of a lucky module: it only reports whether initialisation succeeded.
 */
package com.st.rewardsdk.luckmodule.base.manager;

/**
 * 幸运模块 - 管理类接口
 */
public interface IBaseLuckyManager {

    boolean isInitSuccess();
}

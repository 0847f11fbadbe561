/*
 * Minimal data contract of a lucky module: it only reports whether initialisation succeeded.
 */
package com.st.rewardsdk.luckmodule.base.data.config;

/**
 * 幸运模块 - 数据接口
 */
public interface IBaseLuckyData {

    boolean isInitSuccess();
}

/*
 * Single entry point for the lucky module. It is a lazily created singleton that initializes the
 * turntable manager and then the scratch-card manager, hands out both managers through their
 * interfaces, and asks each manager to check whether its data needs resetting. Later init calls
 * return true at once, because hasInit stays set after the first full run. A static helper
 * separately decides, from the client A/B code read through Analytics, whether the scratch card
 * uses plan A.
 */
package com.st.rewardsdk.luckmodule;

import android.content.Context;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.scratchcard.manager.ScratchCardManager;
import com.st.rewardsdk.luckmodule.turntable.TurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;

import unnamed.Analytics;

public class LuckyController {
    public static final String TAG = "LuckyController";
    /**
     * Declared volatile so the double-checked lock in getsInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static LuckyController sInstance;
    private boolean hasInit = false;

    private LuckyController() {
    }

    public static LuckyController getsInstance() {
        // The outer check avoids locking once the instance exists. The inner check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (LuckyController.class) {
                if (sInstance == null) {
                    sInstance = new LuckyController();
                }
            }
        }
        return sInstance;
    }


    /**
     * Turntable is initialized before scratch card, both with the same flags. hasInit is set only
     * after both calls return, so if either one throws, the next call runs both again.
     */
    public boolean init(Context context) {
        if (hasInit) {
            return true;
        }
        LogUtils.debug(TAG, "初始化...");

        LogUtils.debug(TAG + "_TurntableManager", ">>>>>>>>>>>初始化 转盘 START");
        TurntableManager.getInstance().init(context, true, false);
        LogUtils.debug(TAG + "_TurntableManager", ">>>>>>>>>>>初始化 转盘 END");

        LogUtils.debug(TAG+"_ScratchCardManager", ">>>>>>>>>>>初始化 刮刮卡 START");
        ScratchCardManager.getInstance().init(context, true, false);
        LogUtils.debug(TAG+"_ScratchCardManager", ">>>>>>>>>>>初始化 刮刮卡 END");

        hasInit = true;
        return true;
    }

    /**
     * -1 marks the A/B code as not yet read; once read, the cached value is reused for the life of
     * the process.
     */
    private static int sAbCode = -1;
    public static boolean isAPlanScratchCard(Context context){
        Analytics analytics = Analytics.getInstance();
        if (analytics == null) {
            analytics = Analytics.init(context);
        }
        if(sAbCode == -1) sAbCode = analytics.getEnvironment().getClientAb();
        LogUtils.debug(TAG+"_ScratchCardManager", "刮卡浮窗入口： AB<=50 : "+String.valueOf(sAbCode <= 50));
        // Codes up to and including 50 select plan A: 37 gives true, 51 gives false.
        return sAbCode <= 50;
    }

    /**
     * 检测转盘和刮刮卡的数据是否需要重置
     */
    public void checkIfNeedResetData(){
        if (getITurntableManager() != null) {
            LogUtils.debug(TAG + "_TurntableManager", "checkIfNeedResetData" + " >>>>>>>>>检测数据是否需要重置");
            getITurntableManager().checkDataNeedToUpdate();
        }
        if (getIScratchCardManager() != null) {
            LogUtils.debug(TAG + "_ScratchCardManager", "checkIfNeedResetData" + " >>>>>>>>>检测数据是否需要重置");
            getIScratchCardManager().checkDataNeedToUpdate();
        }
    }

    /****************模块开放方法*****************************/
    public IScratchCardManager getIScratchCardManager(){
        return ScratchCardManager.getInstance();
    }
    public ITurntableManager getITurntableManager(){
        return TurntableManager.getInstance();
    }


    public boolean isHasInit() {
        return hasInit;
    }
}

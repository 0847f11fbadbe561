/*
 * Static helpers that drive turntable ad slots by id: each call looks the slot up through
 * AdManager.getInstance().findSlot, then loads, binds, shows or destroys it, or attaches listeners
 * to it. Reward ads should be loaded ahead of time with loadRewardAd so that showRewardAd finds a
 * cached ad. When none is cached, showRewardAd starts a load for a later call. Native ads use
 * loadNativeAd and showNativeAd in the same way. No state is kept here apart from the log tag.
 */
package com.st.rewardsdk.luckmodule.turntable.manager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdEventListener;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableRewardAdListenter;

import unnamed.AdEntry;
import unnamed.AdManager;

public class TurntableADManager {
    public static final String TAG = "LuckyController_TurntableManager";


    /**
     * Binds the slot's ad into the container and shows it. The missing-cache check only logs, so
     * binding and showing still go ahead with no cached ad. Nothing happens when the container is
     * null or has no context.
     */
    public static void showNativeAd(final int adPositionId, ViewGroup adContainer, int AdtypeId) {
        LogUtils.debug(TAG, "showNativeAd: " + adPositionId);
        if (checkViewNull(adContainer)) {
            return;
        }
        if (!AdManager.getInstance().findSlot(adPositionId).hasAd()) {
            LogUtils.debug(TAG, "No Cache For " + adPositionId);
        }
        if (adContainer.getContext() != null) {

            AdEntry adEntry = AdManager.getInstance().findSlot(adPositionId);
            adEntry.bindView(adContainer, AdtypeId);
            adEntry.show();
        }
    }


    /**
     * Returns true only when the slot holds an ad at call time and show was called. A not-ready
     * slot gets a load started with this activity, but the result still comes from hasAd read
     * right after. The listener is added whether or not an ad is shown.
     */
    public static boolean showRewardAd(final int adPositionId, Activity activity, final TurntableRewardAdListenter listenter) {

        LogUtils.debug(TAG, "showReward: " + adPositionId);

        if (checkActivityNull(activity)) {
            return false;
        }

        if (!AdManager.getInstance().isSlotReady(adPositionId)) {
            LogUtils.debug(TAG, "No Cache For " + adPositionId);
            //没有缓存再次尝试进行下载 下次从缓存中取得
            loadRewardAd(adPositionId, activity);
        }

        AdEntry adEntry = AdManager.getInstance().findSlot(adPositionId);
        adEntry.addListener(listenter);
        boolean success = adEntry.hasAd();
        if (success) {
            adEntry.show();
        }
        LogUtils.debug(TAG, "showSuccess:" + success);
        return success;
    }


    /**
     * The activity is stored on the slot before load. Any exception is printed and dropped, so
     * callers get no failure signal.
     */
    public static void loadRewardAd(final int adPositionId, Activity activity) {
        LogUtils.debug(TAG, "loadRewardAd: " + adPositionId);
        try {
            AdManager.getInstance().findSlot(adPositionId).setActivity(activity).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The container is only checked for null; the slot is destroyed by id, and exceptions are
     * printed and swallowed.
     */
    public static void removeAd(final int adPositionId, ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }


        try {
            //销毁广告SDK
            AdManager.getInstance().findSlot(adPositionId).destroy();
            LogUtils.debug(TAG, "移除广告: " + adPositionId);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true for a null or finishing activity, which makes showRewardAd return false.
     */
    private static boolean checkActivityNull(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            LogUtils.debug(TAG, "activity Finish!!!!");
            return true;
        }
        return false;
    }


    private static boolean checkViewNull(ViewGroup viewGroup) {
        if (viewGroup == null) {
            LogUtils.debug(TAG, "viewGroup Null!!!!");

            return true;
        }
        return false;
    }


    public static void addLifecycleListener(int adPositionId, @NonNull AdEventListener listener) {
        if(listener == null){
            return;
        }
        LogUtils.debug(TAG, "成功添加广告监听");
        AdManager.getInstance().findSlot(adPositionId).addListener(listener);

    }

    public static void removeLifecycleListener(int adPositionId, @NonNull  AdEventListener listener) {
        if(listener == null){
            return;
        }
        LogUtils.debug(TAG, "成功移除广告监听");

        AdManager.getInstance().findSlot(adPositionId).removeListener(listener);
    }


    public static boolean hadCache(int adPositionId) {
        boolean cache = AdManager.getInstance().findSlot(adPositionId).hasAd();
        LogUtils.info(TAG,"广告缓存: "+adPositionId+" "+cache);
        return cache;
    }

    /**
     * Unlike loadRewardAd, this sets no activity on the slot before loading.
     */
    public static void loadNativeAd(int adPositionId) {
        LogUtils.debug(TAG, "loadNativeAd: " + adPositionId);
        try {
            AdManager.getInstance().findSlot(adPositionId).load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

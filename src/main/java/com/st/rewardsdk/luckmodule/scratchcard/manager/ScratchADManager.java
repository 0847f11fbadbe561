/*
 * Wraps the ad library's slot registry for the scratch-card screens: every method looks up the
 * slot for an integer position through AdManager.getInstance().findSlot and then loads, shows,
 * destroys or attaches listeners on it. It keeps no state of its own, so each call sees whatever
 * the slot holds at that moment. Load and remove calls catch and print any exception instead of
 * passing it up. Reward videos are shown only if the slot already has an ad when show is reached.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdEventListener;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardRewardAdListenter;

import unnamed.AdEntry;
import unnamed.AdManager;

public class ScratchADManager {
    /**
     * Log tag; it is the same string ScratchCardManager uses, so both classes' output can be
     * filtered together.
     */
    public static final String TAG = "LuckyController_ScratchCardManager";

    /**
     * 注册监听
     */
    public static void addLifecycleListener(int posititon, @NonNull AdEventListener listener) {
        // A null listener is ignored despite the annotation, so callers passing null get a silent
        // no-op.
        if (listener == null)
            return;
        LogUtils.debug(TAG, "成功添加广告监听");
        AdEntry slot = AdManager.getInstance().findSlot(posititon);
        slot.addListener(listener);
    }

    /**
     * 检测Activity是否有效
     */
    private static boolean checkActivityNull(Activity activity) {
        // A finishing activity counts the same as a missing one, so reward display stops before
        // anything is loaded.
        if(activity == null || activity.isFinishing()){
            LogUtils.debug(TAG,"activity Finish!!!!");
            return true;
        }else {
            return false;
        }
    }

    private static boolean checkViewNull(ViewGroup viewGroup) {

        if(viewGroup == null){
            LogUtils.debug(TAG,"viewGroup Null!!!!");
            return true;
        }else {
            return false;
        }
    }

    public static boolean hadCache(int position) {
        // The cache state is asked of the slot on every call; nothing is remembered here.
        boolean hasCache = AdManager.getInstance().findSlot(position).hasAd();
        LogUtils.info(TAG, "广告缓存: " + position + " " + hasCache);
        return hasCache;
    }


    public static void loadNativeAd(int position) {
        LogUtils.debug(TAG, "loadNativeAd: " + position);
        try {
            // A load failure is only printed; the caller cannot tell that it failed.
            AdManager.getInstance().findSlot(position).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRewardAd(int position, Activity mActivity) {
        LogUtils.debug(TAG, "loadRewardAd: " + position);
        try {
            AdEntry slot = AdManager.getInstance().findSlot(position);
            // The activity is handed to the slot before load is called.
            slot.setActivity(mActivity);
            slot.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 移除广告
     */
    public static void removeAd(int position, ViewGroup adView) {
        // The view is only a gate: when it is non-null the whole slot is destroyed, whatever the
        // view holds.
        if (adView == null)
            return;
        try {
            AdEntry slot = AdManager.getInstance().findSlot(position);
            slot.destroy();
            LogUtils.debug(TAG, "移除广告: " + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 移除监听
     */
    public static void removeLifecycleListener(int posititon, @NonNull AdEventListener listener) {
        if (listener == null)
            return;
        LogUtils.debug(TAG, "成功移除广告监听");
        AdEntry slot = AdManager.getInstance().findSlot(posititon);
        slot.removeListener(listener);
    }

    /**
     * 展示NativeAd
     */
    public static void showNativeAd(int adPostion, ViewGroup adView) {
        LogUtils.debug(TAG, "showNativeAd: " + adPostion);
        if (checkViewNull(adView)) {
            return;
        }
        // A missing cache is only logged; binding and show are still attempted below.
        if (!AdManager.getInstance().findSlot(adPostion).hasAd()) {
            LogUtils.debug(TAG, "No Cache For " + adPostion);
        }
        if (adView.getContext() != null) {
            AdEntry slot = AdManager.getInstance().findSlot(adPostion);
            // The view is bound with a second argument of 0 before show, so show has a target.
            slot.bindView(adView, 0);
            slot.show();
        }
    }

    /**
     * 显示激励视频，有缓存就走缓存，没缓存就加载
     *
     * @param rewardAdCallBackListener 回调
     */
    public static boolean showRewardAd(int position, Activity context, ScratchCardRewardAdListenter rewardAdCallBackListener) {
        LogUtils.debug(TAG, "showReward: " + position);
        if(checkActivityNull(context)){
            return false;
        }

        // With no cached ad a load is started, but it is not awaited.
        if (!AdManager.getInstance().findSlot(position).hasAd()) {
            LogUtils.debug(TAG, "No Cache For " + position);
            loadRewardAd(position, context);
        }
        AdEntry slot = AdManager.getInstance().findSlot(position);
        // The reward listener is added on every call; one already added is not added twice.
        slot.addListener(rewardAdCallBackListener);
        // If the load above has not finished yet, this is false, so the first call usually returns
        // false and a later call shows the ad.
        boolean showSuccess = slot.hasAd();
        if (showSuccess) {
            slot.show();
        }
        LogUtils.debug(TAG, "showSuccess:" + showSuccess);
        return showSuccess;
    }
}

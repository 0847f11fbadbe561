/*
 * Runs the scratch-card feature as a process-wide singleton that holds the day's card data, grants
 * coin rewards, drives a per-round countdown on a Handler and routes the feature's banner and
 * reward-video ads through ScratchADManager. Nearly every data query first passes checkData, and
 * returns a fixed fallback when the data is missing or failed to load. The countdown task reposts
 * itself for the remaining round time, then asks the data whether a refresh is due, advances the
 * round and notifies registered observers of the new free-scratch count. Ad listeners are created
 * lazily on first show, one per ad position, and are unregistered when a first-time init tears the
 * old state down.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;
import com.st.rewardsdk.luckmodule.base.manager.BaseLuckyManager;
import com.st.rewardsdk.luckmodule.scratchcard.ab.ScratchCardAB;
import com.st.rewardsdk.luckmodule.scratchcard.ad.IScratchCardRewardAdListener;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardBannerAdListenter;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardRewardAdListenter;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResultType;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.st.rewardsdk.luckmodule.scratchcard.data.IScratchCardData;
import com.st.rewardsdk.luckmodule.scratchcard.data.ScratchCardData;
import com.st.rewardsdk.luckmodule.scratchcard.data.ScratchCardDataChangeCallback;
import com.st.rewardsdk.luckmodule.scratchcard.manager.interf.IScratchDataUpdateListenter;

import java.util.List;

import unnamed.AbTestApi;

public class ScratchCardManager extends BaseLuckyManager implements IScratchCardManager {
    public static final String TAG = "LuckyController_ScratchCardManager";

    private static class Holder {
        /**
         * Holder idiom: the instance is built when getInstance first touches Holder, and class
         * initialisation runs it only once.
         */
        private static final ScratchCardManager INSTANCE = new ScratchCardManager();
    }

    /**
     * Replaced wholesale on each init; every query reads through it, so it must pass checkData
     * before use.
     */
    private IScratchCardData mIData;
    /**
     * Created only on a first init, so observers registered earlier survive the same-day and
     * next-day re-inits.
     */
    private ScratchCardObserverManager mObservers;

    public static ScratchCardManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Built on the thread that runs init, since the no-argument Handler constructor binds to the
     * current thread's Looper.
     */
    protected Handler mHandler;
    protected RoundRunnable.callBack mRoundCallback;
    protected RoundRunnable mRoundRunnable;

    private ScratchCardManager() {
    }


    private boolean checkData() {
        // Data counts as unusable both when never built and when its own load failed.
        boolean mNotUserful = mIData == null || !mIData.isInitSuccess();
        if (mNotUserful) {
            LogUtils.debug(TAG, ScratchCardManager.class.getSimpleName() + ":数据校验失败");
            return false;
        }
        return true;
    }

    @Override
    public void addCoin(long value) {
        // Coins are granted only when the data is valid and the controller reports a correct time;
        // otherwise the amount is dropped after a log line.
        if (checkData() && JiController.getsInstance().isTimeCorrect()) {
            LogUtils.debug(TAG, "加金币:" + value);
            JiController.getsInstance().addCoin(value);
        } else {
            LogUtils.debug(TAG, "加金币:校验失败，无效");
        }
    }

    private ScratchCardBannerAdListenter mListBannerAdListenter;
    private ScratchCardBannerAdListenter mRewardDialogBannerAdListenter;
    private ScratchCardBannerAdListenter mRewardGiftBoxBannerAdListenter;
    private ScratchCardRewardAdListenter mRewardAdListenter;

    @Override
    public void checkDataNeedToUpdate() {
        if (checkData()) {
            // A next-day change re-inits with the day check on, a same-day hourly change without
            // it; both pass first=false, so listeners and observers are kept.
            mIData.checkDataNeedToUpdate(new ScratchCardDataChangeCallback() {
                @Override
                public void UpdateDayToNextDay() {
                    //跨天 更新数据
                    init(applicationContext, false, true);
                }

                @Override
                public void UpdateHourInOneDay() {
                    //同天 更新
                    init(applicationContext, false, false);
                }
            });
        }
    }


    @Override
    public void finishScratch(ScratchCardResult current) {
        if (checkData()) {
            // The data decides the final result; a null result means nothing is rewarded or
            // notified.
            ScratchCardResult result = mIData.finishScratch(current);
            if (result != null) {
                if (result.getType() == ScratchCardResultType.COIN) {
                    // Only COIN results credit coins and record statistics; for example, a reward
                    // of 50 adds 50 coins and reports 50 with a count of 1.
                    int rewardCoin = result.getReward().getRewardCoin();
                    addCoin(rewardCoin);
                    //计入统计
                    StaticsHelper.SCRATCH_GOLD_REWARD(rewardCoin, 1);
                }
                // Observers hear the new free-scratch count after every non-null result, whatever
                // its type.
                if (mObservers != null)
                    mObservers.notifyScratchCountChange(mIData.getFreeScratchCount());
            }
        }
    }

    @Override
    public ScratchCardAB getAB() {
        if (checkData()) {
            int abBeanId = mIData.getAbBeanId();
            ScratchCardAB bean = null;
            // An id of 0 or below means no experiment is configured, so no config is fetched.
            if (abBeanId > 0) {
                bean = AbTestApi.getInstance().getConfig(abBeanId, ScratchCardAB.class);
            } else {
                LogUtils.debug(TAG, ScratchCardManager.class.getSimpleName() + ":AB 业务ID未配置");
            }
            // Falls back to a default bean when the id is unset or the fetch returns null, so
            // callers get null only when the data is invalid.
            if (bean == null) {
                bean = new ScratchCardAB();
            }
            return bean;
        }
        return null;
    }

    @Override
    public int getFreeScratchCount() {
        if (checkData()) {
            return mIData.getFreeScratchCount();
        }
        // With invalid data the fallbacks read as no free scratches, no countdown, no result and
        // no ads.
        return 0;
    }

    @Override
    public long getNextRoundRemainTime() {
        if (checkData()) {
            return mIData.getNextRoundRemainTime();
        }
        return 0L;
    }

    @Override
    public int getPassScratchCount() {
        if (checkData()) {
            return mIData.getPassScratchCount();
        }
        return 0;
    }

    @Override
    public ScratchCardResult getResult() {
        if (checkData()) {
            return mIData.getResult();
        }
        return null;
    }

    @Override
    public int getRewardDialogBannerADPositon() {
        if (checkData()) {
            return mIData.getPositionRewardDialog();
        }
        return 0;
    }


    @Override
    public List<ScratchReward> getRewardsToShow() {
        if (checkData()) {
            return mIData.getRewardsToShow();
        }
        return null;
    }


    @Override
    public boolean hadCacheRewardGiftBoxBanner() {
        // Unlike the getters, no checkData gate is applied here, so mIData must already be set.
        return ScratchADManager.hadCache(mIData.getPositionRewardGiftBox());
    }


    @Override
    protected boolean initAndVerifyData(Context context, boolean first, boolean needCheckDay) {
        LogUtils.debug(TAG, "第一次初始化 = " + first);
        if (first) {
            try {
                // Only a first-time init clears the previous listeners and pending callbacks; a
                // failure there is logged and init continues.
                onInitDestory();
            } catch (Exception e) {
                LogUtils.warn(TAG, "二次初始化时候，销毁旧数据发生异常！！！！！！！！！！！！");
                e.printStackTrace();
            }
        }
        mIData = new ScratchCardData(context, needCheckDay);
        boolean initSuccess = mIData.isInitSuccess();
        if (initSuccess) {
            if (first) {
                mObservers = new ScratchCardObserverManager();
            }
            // A fresh Handler is made on each successful init, and the countdown is started on it
            // at once.
            mHandler = new Handler();
            startToCountDownRound();
        }
        // On failure, mIData keeps the failed instance, so checkData rejects later calls.
        return initSuccess;
    }

    @Override
    public boolean isCanFreeScratch() {
        if (checkData()) {
            return mIData.isCanFreeScratch();
        }
        return false;
    }

    @Override
    public boolean isTodayFinishScratch() {
        if (checkData()) {
            return mIData.isTodayFinishScratch();
        }
        // Invalid data reports the day as finished, so callers offer no further scratches.
        return true;
    }

    @Override
    public void loadRewardAd(Activity mActivity) {
        if (checkData()) {
            ScratchADManager.loadRewardAd(mIData.getPositionRewardVideo(), mActivity);
        }
    }


    @Override
    public void loadShowRewardGiftBoxBanner() {
        ScratchADManager.loadNativeAd(mIData.getPositionRewardGiftBox());
    }

    @Override
    public void onInitDestory() {
        // Each listener is removed from the slot at the position it was created with, then nulled
        // so the next show call builds a new one.
        if (mListBannerAdListenter != null) {
            ScratchADManager.removeLifecycleListener(mListBannerAdListenter.adPosition, mListBannerAdListenter);
            mListBannerAdListenter = null;
        }
        if (mRewardDialogBannerAdListenter != null) {
            ScratchADManager.removeLifecycleListener(mRewardDialogBannerAdListenter.adPosition, mRewardDialogBannerAdListenter);
            mRewardDialogBannerAdListenter = null;
        }
        if (mRewardGiftBoxBannerAdListenter != null) {
            ScratchADManager.removeLifecycleListener(mRewardGiftBoxBannerAdListenter.adPosition, mRewardGiftBoxBannerAdListenter);
            mRewardGiftBoxBannerAdListenter = null;
        }
        if (mRewardAdListenter != null) {
            ScratchADManager.removeLifecycleListener(mRewardAdListenter.adPosition, mRewardAdListenter);
            mRewardAdListenter = null;
        }
        if (mHandler != null) {
            try {
                // Clears every pending round task; mRoundRunnable itself is kept for reuse.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void registerDataChangeListener(IScratchDataUpdateListenter listener) {
        if (checkData()) {
            if (mObservers != null) {
                mObservers.registerTurnDataChangeListener(listener);
            }
        }
    }

    @Override
    public void removeListBanner(ViewGroup viewGroup) {
        // Banner removals read the position without checkData; the listener's tag is cleared
        // afterwards so later events carry no statistics tag.
        ScratchADManager.removeAd(mIData.getPositionList(), viewGroup);
        if (mListBannerAdListenter != null)
            mListBannerAdListenter.updateADTag(null);
    }

    @Override
    public void removeRewardDialogBanner(ViewGroup viewGroup) {
        ScratchADManager.removeAd(mIData.getPositionRewardDialog(), viewGroup);
        if (mRewardDialogBannerAdListenter != null)
            mRewardDialogBannerAdListenter.updateADTag(null);
    }

    @Override
    public void removeRewardGiftBoxBanner(ViewGroup viewGroup) {
        ScratchADManager.removeAd(mIData.getPositionRewardGiftBox(), viewGroup);
        if (mRewardGiftBoxBannerAdListenter != null)
            mRewardGiftBoxBannerAdListenter.updateADTag(null);
    }

    @Override
    public void handleStartListBanner(ViewGroup viewGroup) {
    }

    @Override
    public void handleStopListBanner(ViewGroup viewGroup) {
    }

    @Override
    public void showListBanner(ViewGroup viewGroup,StaticsAD staticsAD) {
        int adPostion = mIData.getPositionList();
        // The ad is shown before the listener exists on the first call, so events raised during
        // that first show reach no listener of this class.
        ScratchADManager.showNativeAd(adPostion, viewGroup);

        // One listener per position, created once; later calls only swap its statistics tag.
        if (mListBannerAdListenter == null) {
            mListBannerAdListenter = new ScratchCardBannerAdListenter(adPostion, null);
            ScratchADManager.addLifecycleListener(adPostion, mListBannerAdListenter);
        }
        mListBannerAdListenter.updateADTag(staticsAD);
    }

    @Override
    public boolean showRewardAd(Activity activity,StaticsAD staticsAD,IScratchCardRewardAdListener listener) {
        int adPostion = mIData.getPositionRewardVideo();
        // A single reward listener is shared by every caller; each call gives it the latest tag
        // and caller listener.
        if (mRewardAdListenter == null) {
            mRewardAdListenter = new ScratchCardRewardAdListenter(adPostion, null, null);
            ScratchADManager.addLifecycleListener(adPostion, mRewardAdListenter);
        }
        mRewardAdListenter.updateADTag(staticsAD);
        mRewardAdListenter.updateRewardAdListener(listener);
        // The same listener is passed again so the ad helper attaches it before showing.
        return ScratchADManager.showRewardAd(adPostion, activity, mRewardAdListenter);
    }

    @Override
    public void showRewardDialogBanner(ViewGroup viewGroup,StaticsAD staticsAD) {
        int adPostion = mIData.getPositionRewardDialog();

        ScratchADManager.showNativeAd(adPostion, viewGroup);

        if (mRewardDialogBannerAdListenter == null) {
            mRewardDialogBannerAdListenter = new ScratchCardBannerAdListenter(adPostion, null);
            ScratchADManager.addLifecycleListener(adPostion, mRewardDialogBannerAdListenter);
        }
        mRewardDialogBannerAdListenter.updateADTag(staticsAD);
    }

    @Override
    public void showRewardGiftBoxBanner(ViewGroup viewGroup,StaticsAD staticsAD) {
        int adPostion = mIData.getPositionRewardGiftBox();

        ScratchADManager.showNativeAd(adPostion, viewGroup);

        if (mRewardGiftBoxBannerAdListenter == null) {
            mRewardGiftBoxBannerAdListenter = new ScratchCardBannerAdListenter(adPostion, null);
            ScratchADManager.addLifecycleListener(adPostion, mRewardGiftBoxBannerAdListenter);
        }
        mRewardGiftBoxBannerAdListenter.updateADTag(staticsAD);
    }

    /**
     * 开始刮刮卡每轮倒计时
     */
    protected void startToCountDownRound() {
        // Without a Handler, meaning no successful init yet or after teardown, no countdown is
        // started.
        if (mHandler != null) {
            try {
                // Drops any earlier round task so only one countdown is pending.
                mHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 初始化Task
            if (mRoundRunnable == null) {
                if (mRoundCallback == null) {
                    mRoundCallback = new RoundRunnable.callBack() {
                        @Override
                        public void run(RoundRunnable task) {
                            // Runs when the round timer fires; it receives the posted task so it
                            // can repost that same object.
                            if (checkData()) {
                                //重新执行rOundtask
                                long remainTimeTo = getNextRoundRemainTime();
                                // A remaining time of 0 or less ends the chain: nothing is
                                // reposted until startToCountDownRound is called again.
                                if (remainTimeTo <= 0) {
                                    return;
                                }
                                if (mHandler != null) {
                                    // The next round is scheduled before the refresh below, which
                                    // may re-run init and start a new countdown.
                                    mHandler.removeCallbacks(task);
                                    mHandler.postDelayed(task, remainTimeTo);
                                    // Integer division gives whole seconds, for example 90500 ms
                                    // logs as 90.
                                    LogUtils.warn(TAG, "开始刮刮卡波数 " +
                                            "定时任务，" + remainTimeTo / (1000) + "秒后开始重启任务");
                                    //数据改变
                                    checkDataNeedToUpdate();
                                    //刮刮卡
                                    mIData.updateRound();
                                    //通知
                                    if (mObservers != null)
                                        mObservers.notifyScratchCountChange(mIData.getFreeScratchCount());
                                }
                            }
                        }
                    };
                }
                mRoundRunnable = new RoundRunnable(mRoundCallback);
            }

            // Same rule as in the callback: no remaining time means no timer; for example 90000 ms
            // posts the task 90 seconds ahead.
            long remainTimeTo = getNextRoundRemainTime();
            //没倒计时 不用刷新  有衷心的倒计时 那么刷新
            if (remainTimeTo <= 0) {
                return;
            }
            //定时任务 一定时间后
            mHandler.removeCallbacks(mRoundRunnable);
            mHandler.postDelayed(mRoundRunnable, remainTimeTo);
            LogUtils.warn(TAG, "开始刮刮卡波数 " +
                    "定时任务，" + remainTimeTo / (1000) + "秒后开始重启任务");
        }
    }

    @Override
    public void unRegisterDataChangeListener(IScratchDataUpdateListenter listener) {
        // Removal, like registration, is skipped while the data is invalid, so a listener
        // registered before a failed re-init stays registered.
        if (checkData()) {
            if (mObservers != null) {
                mObservers.unRegisterTaskDataChangeListener(listener);
            }
        }
    }


}

/*
 * Manager contract of the scratch card, built on IBaseLuckyManager. It exposes the data a page
 * needs, such as free and passed counts, round timing, the result and the rewards to show, next to
 * the ad calls. Each banner placement (list, reward dialog, gift box) has show and remove calls
 * that take the ViewGroup to fill. The list banner also has start and stop handling, and the
 * gift-box banner has load and cache checks. showRewardAd returns a boolean and reports later
 * events through an IScratchCardRewardAdListener. addCoin and finishScratch change the state, and
 * a listener registered by registerDataChangeListener is taken off again by
 * unRegisterDataChangeListener.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;
import com.st.rewardsdk.luckmodule.base.manager.IBaseLuckyManager;
import com.st.rewardsdk.luckmodule.scratchcard.ab.ScratchCardAB;
import com.st.rewardsdk.luckmodule.scratchcard.ad.IScratchCardRewardAdListener;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.st.rewardsdk.luckmodule.scratchcard.manager.interf.IScratchDataUpdateListenter;

import java.util.List;

/**
 * 刮刮卡 - 管理类接口
 */
public interface IScratchCardManager extends IBaseLuckyManager {
    void addCoin(long value);
    void checkDataNeedToUpdate();
    void finishScratch(ScratchCardResult current);
    ScratchCardAB getAB();
    int getFreeScratchCount();
    long getNextRoundRemainTime();
    int getPassScratchCount();
    ScratchCardResult getResult();
    int getRewardDialogBannerADPositon();
    List<ScratchReward> getRewardsToShow();
    boolean hadCacheRewardGiftBoxBanner();
    boolean isCanFreeScratch();
    boolean isTodayFinishScratch();
    void loadRewardAd(Activity mActivity);
    void loadShowRewardGiftBoxBanner();
    void onInitDestory();
    void registerDataChangeListener(IScratchDataUpdateListenter listener);
    void removeListBanner(ViewGroup viewGroup);
    void removeRewardDialogBanner(ViewGroup viewGroup);
    void removeRewardGiftBoxBanner(ViewGroup viewGroup);
    void handleStartListBanner(ViewGroup viewGroup);
    void handleStopListBanner(ViewGroup viewGroup);
    void showListBanner(ViewGroup viewGroup, StaticsAD staticsAD);
    boolean showRewardAd(Activity activity, StaticsAD staticsAD, IScratchCardRewardAdListener listener);
    void showRewardDialogBanner(ViewGroup viewGroup, StaticsAD staticsAD);
    void showRewardGiftBoxBanner(ViewGroup viewGroup, StaticsAD staticsAD);
    void unRegisterDataChangeListener(IScratchDataUpdateListenter listener);
}

/*
 * Manager contract of the turntable, built on IBaseLuckyManager, and the gateway TurntableActivity
 * uses for counts, result positions, reward ads and banners. That page calls loadRewardAd and
 * showTurnListBanner in onCreate. It registers the data listener in onResume and unregisters it in
 * onPause. It stops the list banner while a dialog shows, restarts it on dismiss, and removes it
 * in onDestroy. A turn is free while isCanFreeTurntableTurn holds; otherwise it goes through a
 * reward ad while isCanRewardTurntableTurn holds.
 */
package com.st.rewardsdk.luckmodule.turntable.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;
import com.st.rewardsdk.luckmodule.base.manager.IBaseLuckyManager;
import com.st.rewardsdk.luckmodule.turntable.ab.TurntableAB;
import com.st.rewardsdk.luckmodule.turntable.ad.ITurntableRewardAdListener;
import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;

import java.util.List;

/**
 * 转盘 - 管理类接口
 */
public interface ITurntableManager extends IBaseLuckyManager {
    void checkDataNeedToUpdate();
    TurntableAB getTurntableAB();
    List<TurnResult> getTurntableData();
    boolean isCanFreeTurntableTurn();
    boolean isCanRewardTurntableTurn();
    int getShowFreeTurnNum();
    int getTurntableResultPosition();
    DailyReward getDailyRewardData();
    TurnResult getTurnResultByPosition(int position);
    int getRewardNumByPosition(int position);
    List<ExtraReward> getExtraRewardDatas();
    long getAllCoins();
    int getALLPassTurnNum();
    void updateExtraRewardedToPosition(int position);
    long getRewardCoin();
    void finishTurntableOneTime(int position);
    void setTurntableAutoOpen(boolean open);
    boolean isTurntableAutoOpen();
    void addCoin(long coinNum);
    void registerTurnDataChangeListener(ITurntableDataUpdateListenter listenter);
    /**
     * This is the counterpart of registerTurnDataChangeListener; TurntableActivity calls the pair
     * in onResume and onPause.
     */
    void unRegisterTaskDataChangeListener(ITurntableDataUpdateListenter listenter);
    void onInitDestory();
    void removeTurnListBanner(ViewGroup adcontainer);
    void removeRewardDialogBanner(ViewGroup adcontainer);
    void removeRewardGiftBoxBanner(ViewGroup adcontainer);
    void loadShowRewardGiftBoxBanner();
    void loadRewardAd(Activity activity);
    boolean hadCacheRewardGiftBoxBanner();
    int getRewardDialogBannerADPositon();
    void handleStartTurnListBanner(ViewGroup adcontainer);
    void handleStopTurnListBanner(ViewGroup adcontainer);
    void showTurnListBanner(ViewGroup adcontainer, StaticsAD newad);
    void showRewardDialogBanner(ViewGroup adcontainer, StaticsAD newad);
    void showRewardGiftBoxBanner(ViewGroup adcontainer, StaticsAD newad);
    /**
     * TurntableActivity treats a false return as a failed show and shows a toast. After a true
     * return, the outcome arrives through the listener.
     */
    boolean showRewardAd(Activity activity, StaticsAD newad, ITurntableRewardAdListener adListenter);
    long getNextDataChangeRemainTime();
}

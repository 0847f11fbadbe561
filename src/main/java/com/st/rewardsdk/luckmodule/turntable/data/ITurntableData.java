/*
 * Data contract of the turntable, built on IBaseLuckyData. It covers the slot list and the lookup
 * of a slot by position, daily and extra reward data, a switch flag, ad positions, and free,
 * reward and total turn counters. It also holds per-position reward counts, extra-reward
 * bookkeeping and coin totals. finishTurntableOneTime takes a result position and returns an int.
 * checkDataNeedToUpdate reports through a TurntableDataChangeCallback, and
 * getNextDataChangeRemainTime returns a long.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import com.st.rewardsdk.luckmodule.base.data.config.IBaseLuckyData;
import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;

import java.util.List;

/**
 * 转盘 - 数据接口
 */
public interface ITurntableData extends IBaseLuckyData {
    List<TurnResult> getTurntableData();
    TurnResult getTurnResultByPosition(int nowPosition);
    DailyReward getDailyRewardData();
    List<ExtraReward> getExtraRewardDatas();
    boolean getTurntableSwitchOpen();
    int getPositionTurnList();
    int getPositionRewardDialog();
    int getPositionRewardGiftBox();
    int getPositionRewardVideo();
    int getTurntableAbBeanId();
    void checkDataNeedToUpdate(TurntableDataChangeCallback callback);
    int getALLPassTurnNum();
    int getFreeTurnRemainingNum();
    int getRewardTurnRemainingNum();
    boolean isCanFreeTurntableTurn();
    boolean isCanRewardTurntableTurn();
    int finishTurntableOneTime(int resultPositionParam);
    int getTurntableResultPosition();
    void setTurntableSwitchOpen(boolean isOpen);
    int addRewardNumToPosition(int nowPosition);
    int getRewardNumByPosition(int nowPosition);
    void addExtraRewardedCoin(long coinParam);
    long checkDailyRewarded(int currentDayParam);
    void checkExtraRewarded();
    long updateExtraRewardedToPosition(int nowPosition);
    long getNextDataChangeRemainTime();
    long getRewardCoin();
}

/*
 * Data contract of the scratch card, built on IBaseLuckyData. It covers rounds, free and passed
 * scratch counts, ad positions, the result, and the rewards to show. finishScratch takes and
 * returns a ScratchCardResult. checkDataNeedToUpdate takes a ScratchCardDataChangeCallback, whose
 * two hooks are UpdateDayToNextDay and UpdateHourInOneDay.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

import com.st.rewardsdk.luckmodule.base.data.config.IBaseLuckyData;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;

import java.util.List;

/**
 * 刮刮卡 - 数据接口
 */
public interface IScratchCardData extends IBaseLuckyData {
    int getCurrentRound();
    int getFreeScratchCount();
    long getNextRoundRemainTime();
    int getPassScratchCount();
    int getPositionList();
    int getPositionRewardDialog();
    int getPositionRewardGiftBox();
    int getPositionRewardVideo();
    ScratchCardResult getResult();
    List<ScratchReward> getRewardsToShow();
    boolean isCanFreeScratch();
    boolean isTodayFinishScratch();
    void updateRound();
    ScratchCardResult finishScratch(ScratchCardResult result);
    int getAbBeanId();
    void checkDataNeedToUpdate(ScratchCardDataChangeCallback callback);
}

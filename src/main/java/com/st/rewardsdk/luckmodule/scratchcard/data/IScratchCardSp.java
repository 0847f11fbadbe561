/*
 * Storage contract for the scratch card, built on IBaseLuckySp. It holds per-ScratchMoney show
 * counts, the last money obtained, per-round and free pass counters, a first-use flag and a full
 * reset. The add and update methods return an int, and checkDataNeedToUpdate takes the same
 * callback as the data contract.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

import com.st.rewardsdk.luckmodule.base.data.sp.IBaseLuckySp;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;

/**
 * 刮刮卡 - 存储接口
 */
public interface IScratchCardSp extends IBaseLuckySp {
    int getMoneyShowCount(ScratchMoney money);
    int addMoneyShowCount(ScratchMoney money);
    int getLastGetMoney();
    void recordLastGetMoney(ScratchMoney money);
    void removeLastGetMoney();
    void removeAllMoneyCount();
    int getRoundPassScratch(int roundId);
    int addRoundPassScratch(int roundId);
    int updateRoundPassScratch(int roundId, int passNum);
    int addPassFreeScratch();
    int getPassFreeScratch();
    boolean isFirstTimeUsed();
    void checkDataNeedToUpdate(ScratchCardDataChangeCallback callback);
    void resetData();
}

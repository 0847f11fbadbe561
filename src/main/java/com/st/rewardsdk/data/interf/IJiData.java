/*
 * Extends ILetoData with the native ad source, the raw config JSON, task and achievement lists
 * with overall task progress, and coin balance and play-time totals. It adds the random-coin
 * refresh timer and a way to shorten it, withdraw records, the last sign reminder time and an
 * init-success flag. getExtractTimes and addExtractTimes are redeclared from a parent interface.
 */
package com.st.rewardsdk.data.interf;

import android.content.Context;

import com.cylevio.core.ads.AdController;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.WithdrawBean;

import java.util.List;

import org.json.JSONObject;

public interface IJiData extends ILetoData {
    AdController getNativeAdSource();

    JSONObject getJsonContent();

    List<Achievement> getUserAchievement(Context context);

    List<JiTask> getUserTask(Context context);

    int getUserTaskProgress();

    @Override
    int getExtractTimes();

    @Override
    void addExtractTimes();

    long getGainCoins();

    long getUserTotalPlayGameTimeLong();

    void setCoins(long coin);

    void addCoins(long coins);

    void clearHistory();

    long getGameRealTimeLong();

    long getRandomCoinRefreshRemainTime();

    boolean speedRandomCoinRefreshTime(long millisecond);

    void forceSetTaskInvalid(String id);

    List<WithdrawBean> getWithdrawHistory();

    void recordWithdraw(WithdrawBean withdrawBean);

    void setLastSignRemindTime(long time);

    long getLastSignRemindTime();

    boolean initSuccess();

    long getMainActivtiyStartTime();
}

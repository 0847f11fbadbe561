/*
 * Declares the shared data contract for the reward system: setup from a Context, a check for
 * resetting stored data, and access to the RewardSp store and the JiAB settings. It also exposes
 * the sign, insist and achievement reward tables, the ad positions and the links read from config.
 * Tasks and achievements each follow finish, look-up and collect steps keyed by a string id, and
 * the coin reward can be queried per id.
 */
package com.st.rewardsdk.data.interf;

import android.content.Context;

import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.impl.RewardSp;

import java.util.List;
import java.util.Map;

public interface IBaseJiData {
    void init(Context context);

    boolean checkIfNeedResetData();

    RewardSp getRewardSp();

    Map<Integer, Integer> getAchievementRewardMap();

    JiAB getJiAB();

    int getJiABServerID();

    List<Integer> getSignReward();

    List<Achievement> getUnCollectedAchievement();

    List<JiTask> getUnCollectedTask();

    List<Integer> getInsistReward();

    boolean isTimeCorrect();

    int getExtractTimes();

    void addExtractTimes();

    boolean hasUncollectedTask();

    String getExtraUrl();

    String getGameShareUrl();

    JiTask taskFinish(String taskId);

    Map<String, JiTask> getUserTaskMap();

    JiTask collectTaskReward(String id);

    int getTaskRewardCoin(String id);

    JiTask forceCorrectTaskFinish(String id, int finishCount);

    boolean hasUncollectedAchievement();

    Achievement achievementFinish(String id);

    Map<String, Achievement> getUserAchievementMap();

    Achievement collectAchievementReward(String id);

    int getAchievementRewardCoin(String id);

    int getRewardAdPosition();

    int getNativeAdPosition();

    int getEnforceRewardAdPosition();

    int getEnforceFullAdPosition();
}

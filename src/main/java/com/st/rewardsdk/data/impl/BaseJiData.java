/*
 * Keeps the reward configuration plus the user's task and achievement objects, and derives each
 * object's state from counters stored in RewardSp. init must run first because it creates mSp,
 * which every state update and counter read depends on. The protected parse methods turn
 * configuration strings into reward lists and into JiTask and Achievement objects, each held in
 * both a list and an id-keyed map. Event methods (finish, collect, force-correct) always write to
 * mSp first, then recompute the state of the cached object from the map and return that object.
 * checkIfNeedResetData clears daily counters when the open day changes and calls the subclass hook
 * resetSomeDataWhenDayChanged.
 */
package com.st.rewardsdk.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.data.interf.IBaseJiData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbTestApi;

public abstract class BaseJiData extends ActivityLifeData implements IBaseJiData{
    /**
     * Per-slot coin amounts parsed from a bracketed list such as "[10, 20, 30]"; stays null until
     * a non-empty string is parsed.
     */
    protected List<Integer> mSignReward;
    protected List<Integer> mInsistReward;
    /**
     * Maps an achievement type to its coin reward; getAchievementRewardCoin looks values up here
     * by Achievement.getAchType().
     */
    protected Map<Integer, Integer> mAchievementReward;
    /**
     * mUserTask and mUserTaskMap hold the same JiTask instances, so a state update made through
     * the map is also seen when iterating the list.
     */
    protected List<JiTask> mUserTask;
    protected Map<String, JiTask> mUserTaskMap;
    protected List<Achievement> mUserAchievement;
    protected Map<String, Achievement> mUserAchievementMap;
    protected Context mContext;
    /**
     * JSON array of task objects; parseUserTask builds tasks from it, and checkIfNeedResetData
     * reads it again to find which task ids to reset.
     */
    protected String taskStr;
    protected RewardSp mSp;
    protected int mRewardAdPosition = -1;
    protected int mNativeAdPosition = -1; // 信息流广告ID
    protected int mEnforeRewardAdPosition = -1; // 强制刷新激励广告位置
    protected int mEnforeFullAdPosition = -1; // 强制刷新插屏广告位置
    protected int mJiABServerID = -1; //jiab服务ID
    protected String mExtraUrl = "";
    protected String mGameShareUrl = "";

    /**
     * Whether the day has changed is decided entirely by RewardSp.isJiOpenDayChange.
     */
    private boolean needResetTask () {
        return mSp.isJiOpenDayChange();
    }

    @Override
    public void init (Context context) {
        this.mContext = context;
        mSp = new RewardSp(context);
    }


    /**
     * Brackets and spaces are stripped and the rest is split on commas, so "[10, 20,30]" becomes
     * [10, 20, 30]. Empty input leaves the list unchanged, and a non-numeric piece throws
     * NumberFormatException, which is not caught here.
     */
    protected void parseSignReward(String signRewardStr) {
        if (!TextUtils.isEmpty(signRewardStr)) {
            if (mSignReward == null) {
                mSignReward = new ArrayList<>();
            } else {
                mSignReward.clear();
            }
            signRewardStr = signRewardStr.replace("[", "").replace("]", "").replaceAll(" ", "");
            String[] coins = signRewardStr.split(",");
            for (String coin : coins) {
                // Skips empty pieces such as the one produced by a trailing comma in "1,2,".
                if (TextUtils.isEmpty(coin)) continue;
                mSignReward.add(Integer.parseInt(coin));
            }
        }
    }

    protected void parseInsistReward(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (mInsistReward == null) {
                mInsistReward = new ArrayList<>();
            } else {
                mInsistReward.clear();
            }
            str = str.replace("[", "").replace("]", "").replaceAll(" ", "");
            String[] coins = str.split(",");
            for (String coin : coins) {
                if (TextUtils.isEmpty(coin)) continue;
                mInsistReward.add(Integer.parseInt(coin));
            }
        }
    }

    /**
     * An entry without ach_type or reward falls back to optInt's default of 0, and a repeated
     * ach_type keeps the value from its last entry. On a JSON error the entries already read are
     * kept.
     */
    protected void parseAchievementReward (String achievementReward){
        if (!TextUtils.isEmpty(achievementReward)) {
            if (mAchievementReward == null) {
                mAchievementReward = new HashMap<>();
            } else {
                mAchievementReward.clear();
            }
            try {
                JSONArray jsonArray = new JSONArray(achievementReward);
                for (int i = 0;i < jsonArray.length();i ++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    int achType = obj.optInt("ach_type");
                    int reward = obj.optInt("reward");
                    mAchievementReward.put(achType, reward);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Neither collection is cleared before parsing, so each call adds its achievements to those
     * already held. Each achievement gets its state from mSp before it is stored, so init must
     * have run.
     */
    protected void parseUserAchievement(String achievements) {
        if (!TextUtils.isEmpty(achievements)) {
            if (mUserAchievement == null) {
                mUserAchievement = new ArrayList<>();
            }
            if (mUserAchievementMap == null) {
                mUserAchievementMap = new HashMap<>();
            }
            try {
                JSONArray jsonArray = new JSONArray(achievements);
                for (int i = 0;i < jsonArray.length();i ++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Achievement achievement = new Achievement(obj);
                    updateAchievementState(achievement);
                    mUserAchievement.add(achievement);
                    mUserAchievementMap.put(achievement.getId(), achievement);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads taskStr, not an argument; context is unused. A task is kept only when updateTaskState
     * returns true, which fails only when mSp is null.
     */
    protected void parseUserTask(Context context) {
        if (!TextUtils.isEmpty(taskStr)) {
            if (mUserTask == null) {
                mUserTask = new ArrayList<>();
            }
            if (mUserTaskMap == null) {
                mUserTaskMap = new HashMap<>();
            }
            try {
                JSONArray jsonArray = new JSONArray(taskStr);
                for (int i = 0;i < jsonArray.length();i ++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    JiTask task = new JiTask(obj);
                    // The override is applied before updateTaskState, so the task's state is
                    // computed as if a single completion earns a reward.
                    if("play_times_long_reward".equals(task.getId()) && Utils.isABTest()){
                        task.setTimesNeededPerReward(1);
                    }
                    if (updateTaskState(task)) {
                        LogUtils.debug(JiController.TAG, "解析到任务：" + task.getId());
                        mUserTask.add(task);
                        mUserTaskMap.put(task.getId(), task);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean checkIfNeedResetData () {
        // Each task in taskStr is rebuilt only to read its id and flags; counters are reset in
        // mSp, and state is recomputed on the instance held in mUserTaskMap.
        boolean needReset = needResetTask();
        if (needReset) {
            LogUtils.debug(JiController.TAG,"！！！！！日期发生了变化，重置每日任务数据");
            if (!TextUtils.isEmpty(taskStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(taskStr);
                    for (int i = 0;i < jsonArray.length();i ++ ) {
                        JSONObject taskObj = jsonArray.getJSONObject(i);
                        JiTask jiTask = new JiTask(taskObj);
                        // Tasks marked as new-user tasks keep their counters across days.
                        if(!jiTask.isNewUserTask()){
                            mSp.resetTaskStateDueToDayChange(jiTask.getId());
                            updateTaskState(jiTask.getId());
                            LogUtils.debug(JiController.TAG, "重置任务【"+jiTask.getTaskName()+"】");
                        }
                        // The hook runs once for each flagged task in taskStr, so with two flagged
                        // tasks it runs twice during one reset.
                        if (jiTask.isNeedResetWhenDayChanged()) { // 当前日期改变后，要重置的其他数据
                            resetSomeDataWhenDayChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.debug(JiController.TAG,"日期未发生了变化，不需要重置数据");
        }
        return needReset;
    }

    public abstract void resetSomeDataWhenDayChanged();

    private void updateAchievementState(String achId) {
        if (mUserAchievementMap == null) return ;
        Achievement achievement = mUserAchievementMap.get(achId);
        updateAchievementState(achievement);
    }

    /**
     * State comes only from stored counters, and collection takes precedence: an achievement whose
     * reward was collected is DONE even when it also counts as finished.
     */
    private void updateAchievementState(Achievement achievement) {
        if (achievement == null) return;
        int rewardTimes = mSp.getCollectAchievementRewardTimes(achievement.getId());
        int finishTimes = mSp.getAchievementFinishedTimes(achievement.getId());
        long at = mSp.getAchievementCollectAt(achievement.getId());
        achievement.setRewardCollectAt(at);
        if (rewardTimes >= 1) {
            achievement.setTaskState(TaskState.DONE);
        } else if (finishTimes >= 1) {
            achievement.setTaskState(TaskState.TO_BE_COLLECTED);
        } else {
            achievement.setTaskState(TaskState.UNDO);
        }
    }

    /**
     * 更新完成状态
     * @param task
     */
    private boolean updateTaskState(JiTask task) {
        if (task == null) return false;
        RewardSp sp = mSp;
        if (sp == null) return false;
        int givenRewardNum = sp.getCollectTaskRewardTimes(task.getId());
        int rewardNumLimit = task.getRewardTimesLimit();
        int finishedTimes = sp.getTaskFinishedTimes(task.getId());
        int finishTimesPerReward = task.getTimesNeededPerReward();
        long finishAt = sp.getTaskFinishAt(task.getId()); //获得任务完成时间
        task.setTaskFinishAt(finishAt);
        if (givenRewardNum >= rewardNumLimit) {
            task.setTimesCollected(rewardNumLimit);
            // Once the collection limit is reached, or a reward is ready, timesFinished is shown
            // as the full requirement rather than the stored count.
            task.setTimesFinished(finishTimesPerReward);
            task.setTaskState(TaskState.DONE);
        } else if (finishedTimes >= finishTimesPerReward) {
            task.setTimesCollected(givenRewardNum);
            task.setTimesFinished(finishTimesPerReward);
            task.setTaskState(TaskState.TO_BE_COLLECTED);
        } else {
            task.setTimesCollected(givenRewardNum);
            task.setTimesFinished(finishedTimes);
            task.setTaskState(TaskState.UNDO);
        }
        return true;
    }

    private void updateTaskState(String taskId) {
        if (mUserTaskMap == null) return ;
        JiTask task = mUserTaskMap.get(taskId);
        updateTaskState(task);
    }

    /**
     * The duration is converted to whole minutes and capped at the task's requirement; for
     * example, 185 seconds with 2 minutes required stores 2. The capped value is written to mSp
     * before the state is recomputed.
     */
    private void updateResumeGameTask(long gameDurationSec){
        JiTask task = mUserTaskMap.get("play_times_long_reward");
        if(task != null){
            int timesFinished = (int) (gameDurationSec / 60);
            timesFinished = Math.min(timesFinished,task.getTimesNeededPerReward()); //保证不能超过要求
            mSp.setTaskFinishTimes(task.getId(),timesFinished);
            task.setTimesFinished(timesFinished);
            updateTaskState(task);
            LogUtils.debug(JiController.TAG,"时长任务添加后状态:" + task);
        }

    }

    @Override
    public JiTask taskFinish(String taskId) {
        JiTask task = null;
        // The finish is recorded in mSp even when the id has no cached task; in that case the
        // method returns null.
        mSp.saveTaskFinish(taskId);
        updateTaskState(taskId);
        task = mUserTaskMap.get(taskId);
        if (task == null) return null;
        LogUtils.debug(JiController.TAG, "任务完成后状态:" + task.toString());
        return task;
    }


    @Override
    public Achievement achievementFinish(String achId) {
        Achievement achievement = null;
        mSp.saveAchievementFinish(achId);
        updateAchievementState(achId);
        achievement = mUserAchievementMap.get(achId);
        if (achievement == null) return null;
        LogUtils.debug(JiController.TAG, "成就达成后状态:" + achievement.toString());
        return achievement;
    }

    @Override
    public JiTask collectTaskReward(String taskId) {
        JiTask task = null;
        // Coins are added using getTaskRewardCoin, which yields 0 for an unknown id, so an unknown
        // task still records a collection but credits no coins.
        mSp.collectTaskReward(taskId);
        mSp.addCoin(getTaskRewardCoin(taskId));
        updateTaskState(taskId);
        task = mUserTaskMap.get(taskId);
        if (task == null) return null;
        LogUtils.debug(JiController.TAG, "任务奖励领取后状态:" + task.toString());
        return task;
    }

    @Override
    public Achievement collectAchievementReward(String taskId) {
        Achievement achievement = null;
        mSp.collectAchievementReward(taskId);
        mSp.addCoin(getAchievementRewardCoin(taskId));
        updateAchievementState(taskId);
        achievement = mUserAchievementMap.get(taskId);
        if (achievement == null) return null;
        LogUtils.debug(JiController.TAG, "成就奖励领取后状态:" + achievement.toString());
        return achievement;
    }

    @Override
    public JiTask forceCorrectTaskFinish(String taskId, int finishTimes) {
        JiTask task = null;
        task = mUserTaskMap.get(taskId);
        if (task == null) return null;
        if (finishTimes < 0) return task;
        int finishedTimes = Math.min(task.getTimesNeededPerReward(), finishTimes);
        int collectedTimes = Math.min(finishTimes / task.getTimesNeededPerReward(), task.getRewardTimesLimit());
        LogUtils.debug(JiController.TAG, "强制修正完成次数:"+finishedTimes +" 收集次数:" +collectedTimes);
        if (collectedTimes < 0) {
            // 如果本次统计的强制收集次数的数据有异常，则认为数据这次不可靠，不采用这次的数据
            LogUtils.debug(JiController.TAG, "本次强制更新收集次数不合理，不更新===");
            return task;
        }
        mSp.forceCorrectTaskFinishTimes(taskId, finishedTimes, collectedTimes);
        updateTaskState(taskId);
        task = mUserTaskMap.get(taskId);
        if (task == null) return null;
        LogUtils.debug(JiController.TAG, "任务完成后状态:" + task.toString());
        return task;
    }

    @Override
    public void addPlayTimeLongDueToActivityPause (long playDurationSecond) {
        // The value returned by addPlayTimeLong is passed on as the total number of seconds for
        // the duration task.
        long duration = mSp.addPlayTimeLong(playDurationSecond);
        updateResumeGameTask(duration);
    }

    @Override
    public int getTaskRewardCoin(String taskId) {
        // Any failure, such as an unknown id or a null map, is logged and turns into 0 coins.
        int coin = 0;
        try {
            coin = mUserTaskMap.get(taskId).getRewardNum();
        } catch (Exception e) {
            LogUtils.error(JiController.TAG, "获取每日任务奖励金币数出错:" + e.toString());
            coin = 0;
        }
        return coin;
    }

    @Override
    public int getAchievementRewardCoin(String achId) {
        int coin = 0;
        try {
            Achievement achievement = mUserAchievementMap.get(achId);
            coin = mUserAchievementMap.get(achId).getAchType();
            coin = mAchievementReward.get(coin);
            if (achievement != null) {
                if (achievement.getRewardCount() > 0) {
                    coin = achievement.getRewardCount();
                }
            }
        } catch (Exception e) {
            LogUtils.error(JiController.TAG, "获取成就奖励金币数出错:" + e.toString());
            coin = 0;
        }
        return coin;
    }

    @Override
    public Map<Integer, Integer> getAchievementRewardMap() {
        return mAchievementReward;
    }

    @Override
    public List<Integer> getSignReward() {
        return mSignReward;
    }

    @Override
    public List<Integer> getInsistReward() {
        return mInsistReward;
    }

    @Override
    public Map<String, JiTask> getUserTaskMap() {
        return mUserTaskMap;
    }

    @Override
    public List<JiTask> getUnCollectedTask() {
        if (mUserTask == null || mUserTask.size() == 0) return null;
        List<JiTask> toCollectedTask = new ArrayList<>();
        for (JiTask t : mUserTask) {
            if (t.getTaskState() == TaskState.TO_BE_COLLECTED) {
                toCollectedTask.add(0, t);
            }
        }
        return toCollectedTask;
    }

    @Override
    public List<Achievement> getUnCollectedAchievement() {
        if (mUserAchievement == null || mUserAchievement.size() == 0) return null;
        List<Achievement> toCollectedAchievement = new ArrayList<>();
        for (Achievement a : mUserAchievement) {
            if (a.getTaskState() == TaskState.TO_BE_COLLECTED) {
                toCollectedAchievement.add(0, a);
            }
        }
        return toCollectedAchievement;
    }

    @Override
    public Map<String, Achievement> getUserAchievementMap() {
        return mUserAchievementMap;
    }

    @Override
    public boolean hasUncollectedAchievement() {
        if (mUserAchievement == null || mUserAchievement.size() == 0) return false;
        for (Achievement a: mUserAchievement) {
            if (a.getTaskState() == TaskState.TO_BE_COLLECTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasUncollectedTask() {
        if (mUserTask == null || mUserTask.size() == 0) return false;
        for (JiTask t : mUserTask) {
            if (t.getTaskState() == TaskState.TO_BE_COLLECTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getRewardAdPosition() {
        return mRewardAdPosition;
    }

    @Override
    public int getNativeAdPosition() {
        return mNativeAdPosition;
    }

    @Override
    public JiAB getJiAB() {
        // Only a positive service id is looked up; the default of -1 gives null.
        if (mJiABServerID > 0) {
            return AbTestApi.getInstance().getConfig(mJiABServerID,JiAB.class);
        }
        LogUtils.debug(JiController.TAG, "jiab业务ID未配置");
        return null;
    }

    @Override
    public int getJiABServerID() {
        return mJiABServerID;
    }

    @Override
    public boolean isTimeCorrect() {
        return mSp.isTimeCorrect();
    }

    @Override
    public void addExtractTimes() {
        mSp.addExtractTimes();
    }

    @Override
    public int getExtractTimes() {
        return mSp.getExtractTimes();
    }

    @Override
    public String getExtraUrl() {
        return mExtraUrl;
    }

    @Override
    public String getGameShareUrl() {
        return mGameShareUrl;
    }

    @Override
    public RewardSp getRewardSp() {
        return mSp;
    }
}

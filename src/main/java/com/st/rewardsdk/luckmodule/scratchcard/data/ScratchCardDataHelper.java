/*
 * Builds the icon grid shown on a scratch card and fills the caller's lists and id-keyed
 * SparseArrays with money, reward and round entries parsed from JSON strings held by
 * ScratchCardConfig. Each init method appends to whatever the caller passes in and never clears
 * it. initMoneyDatas and initRoundDatas also read and write per-user counters through
 * IScratchCardSp. All methods are static and keep no state between calls, except the static icon
 * array that getResultIconToShow shuffles.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

import android.content.Context;
import android.util.SparseArray;

import com.st.rewardsdk.R;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchResultUI;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchRound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScratchCardDataHelper {
    /**
     * Arrays.asList wraps this array without copying it, so every shuffle in getResultIconToShow
     * reorders this shared static array in place. Because that method is synchronized on the
     * class, two calls never shuffle it at the same time.
     */
    private static Integer[] result_icon =
            {
                    R.drawable.icon_scratchcard_result_1,
                    R.drawable.icon_scratchcard_result_2,
                    R.drawable.icon_scratchcard_result_3,
                    R.drawable.icon_scratchcard_result_4,
                    R.drawable.icon_scratchcard_result_5,
            };
    private static Integer result_reward_icon = R.drawable.icon_scratchcard_result_reward;

    /**
     * Builds the grid of result icons. With rewardNum in 1..5, the list holds 5 - (rewardNum - 1)
     * shuffled plain icons plus rewardNum reward icons, so six entries for any such rewardNum, e.g.
     * rewardNum 2 gives four plain and two reward icons. rewardNum 0 gives the five plain icons.
     */
    public synchronized static List<ScratchResultUI> getResultIconToShow(ScratchReward reward) {
        //处理总得到中奖图案数列
        List<ScratchResultUI> finalResult = new ArrayList<>();
        int rewardNum = 0;
        if (reward != null) {
            // A null reward counts as zero. A negative count becomes its positive value, so -3
            // gives three reward icons.
            rewardNum = Math.abs(reward.getRewardNum());
        }
        // Capped at 5. With rewardNum 0 the subList end would be size + 1, so it is limited to the
        // size of the five-entry list below.
        if (rewardNum >= 6) {
            rewardNum = 5;
        }
        List<Integer> resultIcon = Arrays.asList(result_icon);
        //1.随机排图
        Collections.shuffle(resultIcon);
        //2.取出从0到（size-（rewardNum-1）），去掉中奖数量-1所切除的长度
        final List<Integer> subResult = resultIcon.subList(0, Math.min(resultIcon.size(), resultIcon.size() - (rewardNum - 1)));
        //3.存放奖励图标，数量由中奖的rewardNum决定
        List<Integer> temp = new ArrayList<>();
        for (int i = 0; i < rewardNum; i++) {
            temp.add(i, result_reward_icon);
        }
        //4.把切出来的图标集和temp拼起来（切出来的图标集合长度为5-（rewardNum-1），拼接后总长度为6）
        temp.addAll(subResult);
        //5.再次打乱图案，得到最终想要的结果
        Collections.shuffle(temp);
        //6.转为ui对象集合
        List<ScratchResultUI> firstResults = new ArrayList<>();
        if (temp.size() > 0) {
            for (Integer i : temp) {
                // The win flag comes from comparing each resource id with the reward drawable.
                // Only the reward icons added in the loop above are marked as wins.
                firstResults.add(new ScratchResultUI(i, result_reward_icon.equals(i)));
            }
            finalResult = firstResults;
        }
        return finalResult;
    }


    /**
     * Parses config.getMoneysStr() and adds every entry to moneysList and intToMoneyList. It adds
     * an entry to the two available collections only while its stored show count is below its
     * appear limit. If any argument is null, nothing is changed. Duplicate ids leave both copies
     * in the list, but the SparseArray keeps only the later one.
     */
    public static void initMoneyDatas(
            final ScratchCardConfig config,
            final List<ScratchMoney> moneysList,
            final SparseArray<ScratchMoney> intToMoneyList,
            final List<ScratchMoney> availableMoneysList,
            final SparseArray<ScratchMoney> availableIntToMoneyList,
            IScratchCardSp sp) {
        if (config == null
                || intToMoneyList == null
                || moneysList == null
                || availableMoneysList == null
                || sp == null
                || availableIntToMoneyList == null) {
            return;
        }

        final String moneysStr = config.getMoneysStr();

        try {
            // A JSONException is printed and ends the loop. Entries parsed before the bad item
            // stay in the lists.
            JSONArray moneysJson = new JSONArray(moneysStr);
            for (int i = 0; i < moneysJson.length(); i++) {
                final JSONObject moneyItem = moneysJson.getJSONObject(i);
                final ScratchMoney money = new ScratchMoney(moneyItem);
                moneysList.add(money);
                intToMoneyList.put(money.getId(), money);
                final int moneyShowCount = sp.getMoneyShowCount(money);
                final int moneyShowMaxCount = money.getAppearTimes();
                // For example, appearTimes 3 with 2 recorded shows makes the money available,
                // while 3 shows excludes it. An appearTimes of 0 or less keeps it out entirely.
                final boolean moneyShowCheck = moneyShowCount < moneyShowMaxCount;
                if (moneyShowCheck) {//如果还没达到最大值，加入到可出现面额集合中
                    availableMoneysList.add(money);
                    availableIntToMoneyList.put(money.getId(), money);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one ScratchReward per JSON item to both collections. rewardsList is not part of the
     * null check.
     */
    public static void initRewardDatas(
            final Context context,
            final ScratchCardConfig config,
            final List<ScratchReward> rewardsList,
            final SparseArray<ScratchReward> intToRewardsList) {
        if (context == null
                || config == null
                || intToRewardsList == null) {
            return;
        }
        final String rewardsStr = config.getRewardsStr();
        try {
            JSONArray arr = new JSONArray(rewardsStr);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject rewardItem = arr.getJSONObject(i);
                final ScratchReward reward = new ScratchReward(context, rewardItem);
                rewardsList.add(reward);
                intToRewardsList.put(reward.getId(), reward);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化轮次数据
    public static void initRoundDatas(
            final ScratchCardConfig config,
            IScratchCardSp sp,
            final List<ScratchRound> roundDatas, final SparseArray<ScratchRound> intToRoundsList,
            boolean isInit, int roundId) {
        if (config == null
                || sp == null
                || roundDatas == null
                || intToRoundsList == null
        ) {
            return;
        }
        // In ScratchCardSp this read also stores the flag as used, so it returns true only once.
        // Every call here uses it up, even when isInit is false.
        boolean isFirstTimeUsed = sp.isFirstTimeUsed();
        final String roundsStr = config.getRoundsStr();
        try {

            final JSONArray roundsJson = new JSONArray(roundsStr);
            for (int i = 0; i < roundsJson.length(); i++) {
                final JSONObject roundItem = roundsJson.getJSONObject(i);
                final ScratchRound roundBean = new ScratchRound(roundItem, sp);
                //第一次使用时把之前轮次的完成次数填满
                if (isInit && isFirstTimeUsed && roundBean.getId() < roundId) {
                    sp.updateRoundPassScratch(roundBean.getId(), roundBean.getRewardCount());
                    roundBean.updateCurrentFreeCount(sp);
                }
                roundDatas.add(roundBean);
                intToRoundsList.put(roundBean.getId(), roundBean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed value for ids 5, 10, 20, 50, 100 and 1000. Any other id, including 0 or a
     * negative one, gives 0.
     */
    public static double getDefaultPercentage(int id) {
        switch (id) {
            case 5: {
                return 2;
            }
            case 10: {
                return 0.5;
            }
            case 20: {
                return 0.08;
            }
            case 50: {
                return 0.05;
            }
            case 100: {
                return 0.025;
            }
            case 1000: {
                return 0.008;
            }
            default: {
                return 0;
            }
        }
    }


}

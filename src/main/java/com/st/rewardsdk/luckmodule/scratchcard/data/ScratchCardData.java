/*
 * Holds the data behind a daily scratch-card feature. It loads the ad positions from a JSON
 * object, the module config, and persisted counters into static lists and maps of rounds, rewards
 * and money denominations. getResult draws a reward tier with fixed weights that depend on whether
 * this is the first day, and pairs it with a denomination from a shrinking random pool. Free
 * scratches come from time-of-day rounds in GMT+8, and unused counts from earlier rounds carry
 * forward. finishScratch charges the oldest usable round, recomputes the free count and updates
 * the denomination pool. initAndVerifyData must succeed first, because the other methods
 * dereference mLocalData, mConfig and the maps it sets.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

import android.content.Context;
import android.util.SparseArray;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.TimeCheckUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.data.JiConfigLoader;
import com.st.rewardsdk.luckmodule.base.data.config.BaseLuckyData;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResultType;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchRound;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

public class ScratchCardData extends BaseLuckyData implements IScratchCardData{

    // 按照配置结构，生成的列表
    private static List<ScratchRound> roundList;
    /**
     * Lookups use keys 1 through the current round number, so round ids double as the five hour
     * slots. These fields are static, so every instance shares them and each successful init
     * replaces them.
     */
    private static SparseArray<ScratchRound> roundMap;

    private static List<ScratchReward> rewardList;
    /**
     * getResult reads keys 1 to 5 directly. A missing key leaves the reward null, and getResult
     * then returns null.
     */
    private static SparseArray<ScratchReward> rewardMap;

    private static List<ScratchMoney> moneyList;
    /**
     * Full configured set, used to reject unknown denominations in updateCanChoseMoney and to
     * refill the random pool once it empties.
     */
    private static SparseArray<ScratchMoney> moneyMap;

    // 待随机工资数据结构
    private static List<ScratchMoney> moneyRadomList;
    /**
     * Denominations still below their appearTimes cap. The list serves random picks and the map
     * serves the remembered-last-draw lookup, so both must change together.
     */
    private static SparseArray<ScratchMoney> moneyRadomMap;

    // 当前累计可用的免费次数
    private static int mCurrentFreeCount;

    // 当前正在使用的波次(一个波次内每次开刮卡都需要使用)
    private static int mCurrentUsedIndex = 1;

    // 是否为接入sdk的第一天（根据这个变量来决定是否按照固定比例出奖励）
    private static boolean isFirstDay;

    public static final String TAG = "LuckyController_ScratchCardManager";

    private ScratchCardConfig mConfig;
    /**
     * Persistent counters for played scratches, per-round use and denomination appearances; wiped
     * at init in debug mode.
     */
    private IScratchCardSp mLocalData;

    /**
     * These positions are read with optInt, so an absent key leaves 0.
     */
    private int mPositionList;
    private int mPositionRewardVideo;
    private int mPositionRewardDialog;
    private int mPositionRewardGiftBox;

    private int mAbBeanId;

    public ScratchCardData(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * 获取一个可用的面额数据
     */
    private ScratchMoney getMoneny() {

        // Returns null when the pool is empty or was never built, and getResult then substitutes
        // ScratchMoney.getDefault().
        if (moneyRadomList != null && moneyRadomList.size() > 0) {

            ScratchMoney money = null;

            // 第一步：取出最后一次获取的金额
            int lastGetMoney = mLocalData.getLastGetMoney();
            // A remembered draw that is still in the pool is returned again, so repeated getResult
            // calls before finishScratch show the same amount.
            money = moneyRadomMap.get(lastGetMoney);
            if (money != null) {
                LogUtils.debug(TAG, "面额获取：存在最后一次获取面额 = " + money.getMoney() + " Id = " + money.getId());
            } else {

                // 第二步：最后一次金额不存在，从待分配列表中随机获取

                int size = moneyRadomList.size();

                // 随机获取位置
                int position = new Random().nextInt(101) % size;
                // nextInt(101) gives 0..100, and the modulo maps that onto the pool. With size 3,
                // for example, positions 0 and 1 each get 34 of the 101 values and position 2 gets
                // 33.
                money = moneyRadomList.get(position);

                if (money != null) {
                    LogUtils.debug(TAG, "面额获取：无最后记录，采用随机 可用面额数量 = " + size + " 随机到第 " + position + " 位 面额 = " + money.getMoney() + " id = " + money.getId());
                    // Persisting the pick makes later calls take the first branch until
                    // updateCanChoseMoney clears it.
                    mLocalData.recordLastGetMoney(money);
                } else {
                    LogUtils.debug(TAG, "面额获取： 随机到的money为空，出现错误数据！！！");
                }
            }

            return money;
        }

        return null;
    }


    // 更新可用面额状态信息
    private synchronized void updateCanChoseMoney(ScratchMoney money) {

        // Only ids present in the configured set are counted, so a default or foreign denomination
        // changes nothing.
        if (money == null || moneyMap.get(money.getId()) == null) {
            LogUtils.debug(TAG, "校验: 非法面额");
            return;
        }

        // 第一步: 被获取，从最后获取记录移除 行动前
        mLocalData.removeLastGetMoney();
        // The remembered draw is cleared before the count changes, so the next getMoneny draws
        // afresh even if this denomination stays in the pool.
        LogUtils.debug(TAG, "Money： 可用数 移除前" + moneyRadomList.size());

        // 第二步：原有次数，+1
        int hasGet = mLocalData.addMoneyShowCount(money);

        // appearTimes caps how often a denomination appears per cycle. With a target of 2, the
        // second finished scratch makes hasGet 2, and the denomination is removed.
        int target = money.getAppearTimes();

        // 第三步：原有次数 大于 目标次数, 直接移除
        if (hasGet >= target) {
            // 从可用金额列表剔除已达到显示次数的金额
            LogUtils.debug(TAG, "Money： 面值 " + money.getMoney() + " 已显示次数达到目标次数，进行移除");
            moneyRadomList.remove(money);
            moneyRadomMap.remove(money.getId());
        }

        // 第三步：移除行动后
        LogUtils.debug(TAG, "Money： 可用数 移除后" + moneyRadomList.size());

        // 如果可用的为空，将出现次数归零，重新生成moneyRadomList, moneyRadomMap
        if (moneyRadomList.size() == 0) {
            // Persisted counts are zeroed before the refill. Otherwise every refilled denomination
            // would already be at its cap and would drop out again on its next finish.
            mLocalData.removeAllMoneyCount();

            // 从配置列表中设置
            moneyRadomList = new ArrayList<>(moneyList);

            // Rebuilt from the fresh list so that the list and the map keep the same members.
            moneyRadomMap = new SparseArray<>();
            for (ScratchMoney item : moneyRadomList) {
                moneyRadomMap.put(item.getId(), item);
            }
        }

    }


    // 重新计算当前累计可用次数
    private synchronized void updateLastCanUesdCount() {

        // Zeroed first so that the early return leaves no free scratches, which makes
        // isCanFreeScratch false.
        mCurrentFreeCount = 0;

        if (roundMap == null || roundMap.size() <= 0) {
            LogUtils.debug(TAG, "校验: 没有派发配置");
            return;
        }

        int currentRoundIndex = getCurrentRound();

        int currentFreeCount = 0;
        boolean isFoundUsedIndex = false;
        StringBuffer logString = new StringBuffer();
        logString.append("其中：");

        if (currentRoundIndex > 0) {

            // Sums the remaining counts of rounds 1 through the current one. At 08:00 (round 2),
            // if round 1 has 2 left and round 2 has 3, the total is 5.
            for (int i = 1; i <= currentRoundIndex; i++) {
                ScratchRound round = roundMap.get(i);
                if (round == null) {
                    continue;
                }

                // The first round with usable count becomes mCurrentUsedIndex, so finishScratch
                // charges the oldest round first. If none qualifies, the previous index is kept.
                if (round.isCanUsedCount()) {

                    // 数据记录当前应用的波次(用于刮卡完成后，对该波次的计数器进行 -1)
                    if (!isFoundUsedIndex) {
                        mCurrentUsedIndex = i;
                        isFoundUsedIndex = true;
                    }

                    currentFreeCount += round.getCurrentFreeCount();
                }

                logString.append(" 第" + round.getId() + "波剩余 " + round.getCurrentFreeCount() + "次");
            }
        }

        mCurrentFreeCount = currentFreeCount;

        StaticsHelper.SCRATCH_DISTRIBUTION(currentRoundIndex, currentFreeCount);

        LogUtils.debug(TAG, "校验：当前处于第 " + currentRoundIndex + " 波派发，累计可用次数 = " + currentFreeCount + "  限制最大次数 = " + mConfig.getMaxScratchFreeNum());

        LogUtils.debug(TAG, logString.toString());
    }


    @Override
    public int getCurrentRound() {

        // The hour comes from network time in GMT+8, whatever the device zone. For example, 13:30
        // falls in 12..16 and gives round 3. HOUR_OF_DAY is always 0..23, so the final else is
        // only a fallback.
        long currentTime = Utils.getNtpCurrentTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(currentTime);

        int houre = calendar.get(Calendar.HOUR_OF_DAY);

        int round;

        if (houre >= 0 && houre < 6) {
            round = 1;
        } else if (houre >= 6 && houre < 12) {
            round = 2;
        } else if (houre >= 12 && houre < 17) {
            round = 3;
        } else if (houre >= 17 && houre < 20) {
            round = 4;
        } else if (houre >= 20 && houre < 24) {
            round = 5;
        } else {
            round = 1;
        }

        LogUtils.debug(TAG, "获取轮数：当前小时 = " + houre + ", 处于第 " + round + " 波派发，累计可用次数 = " + mCurrentFreeCount);

        return round;
    }

    @Override
    public int getFreeScratchCount() {
        // Even with rounds holding counts, this reports 0 once the daily maximum is reached.
        return isCanFreeScratch() ? mCurrentFreeCount : 0;
    }

    /**
     * 下一波次剩余时间
     *
     * @return 剩余时间(毫秒)
     */
    @Override
    public long getNextRoundRemainTime() {

        // 所在波次
        int currentRoundIndex = getCurrentRound();

        Calendar remainTimeCal = Calendar.getInstance();
        remainTimeCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long currentTime = Utils.getNtpCurrentTime();
        remainTimeCal.setTimeInMillis(currentTime);

        remainTimeCal.set(Calendar.MINUTE, 0);
        remainTimeCal.set(Calendar.SECOND, 0);

        if (currentRoundIndex == 1) {
            remainTimeCal.set(Calendar.HOUR_OF_DAY, 6);
        } else if (currentRoundIndex == 2) {
            remainTimeCal.set(Calendar.HOUR_OF_DAY, 12);
        } else if (currentRoundIndex == 3) {
            remainTimeCal.set(Calendar.HOUR_OF_DAY, 17);
        } else if (currentRoundIndex == 4) {
            remainTimeCal.set(Calendar.HOUR_OF_DAY, 20);
        } else if (currentRoundIndex == 5) {
            // Hour 24 rolls over to midnight of the next day on a lenient Calendar. At 21:15:30
            // the target is 00:00:00, which leaves about 2h44m.
            remainTimeCal.set(Calendar.HOUR_OF_DAY, 24);
        }

        long nextFreeScratchTime = remainTimeCal.getTimeInMillis();

        // The time is fetched a second time rather than reusing currentTime, so both reads must
        // come from the same clock.
        long remainTime = nextFreeScratchTime - Utils.getNtpCurrentTime();

        LogUtils.debug(TAG, "目前处于第 " + currentRoundIndex + " 波，距离下一波剩余 " + remainTime / 1000 + " 秒，累计可用次数 = " + mCurrentFreeCount);

        return remainTime;
    }

    /**
     * 今日已经玩过的次数（免费次数）
     */
    @Override
    public int getPassScratchCount() {
        return mLocalData.getPassFreeScratch();
    }

    @Override
    public int getPositionList() {
        return mPositionList;
    }

    @Override
    public int getPositionRewardDialog() {
        return mPositionRewardDialog;
    }

    @Override
    public int getPositionRewardGiftBox() {
        return mPositionRewardGiftBox;
    }

    /**
     * 看视频激励
     */
    @Override
    public int getPositionRewardVideo() {
        return mPositionRewardVideo;
    }

    /**
     * 随机一个结果
     */
    @Override
    public ScratchCardResult getResult() {

        if (rewardMap == null) {
            LogUtils.debug(TAG, "奖励数据为空");
            return null;
        }

        // 随机生成一个刮刮卡结果1-1000
        int target = new Random().nextInt(1000) + 1;

        ScratchReward reward = null;

        if (isFirstDay) {
            // 首日
            if (target >= 0 && target <= 250) {
                reward = rewardMap.get(1);
            } else if (target > 250 && target <= 550) {
                reward = rewardMap.get(2);
            } else if (target > 550 && target <= 850) {
                reward = rewardMap.get(3);
            } else if (target > 850 && target <= 950) {
                reward = rewardMap.get(4);
            } else if (target > 950 && target <= 1000) {
                reward = rewardMap.get(5);
            } else {
                reward = rewardMap.get(1);
            }
        } else {
            // 非首日
            if (target >= 0 && target <= 300) {
                reward = rewardMap.get(1);
            } else if (target > 300 && target <= 650) {
                reward = rewardMap.get(2);
            } else if (target > 650 && target <= 900) {
                reward = rewardMap.get(3);
            } else if (target > 900 && target <= 980) {
                reward = rewardMap.get(4);
            } else if (target > 980 && target <= 1000) {
                reward = rewardMap.get(5);
            } else {
                reward = rewardMap.get(1);
            }
        }

        // The denomination is drawn independently of the reward tier.
        ScratchMoney money = getMoneny();
        if (money == null) {
            LogUtils.debug(TAG, "获取随机面额出现错误，使用默认值");
            money = ScratchMoney.getDefault();
        }

        if (reward != null) {
            // The result id is the reward id, which finishScratch checks against rewardMap.
            ScratchCardResult result = new ScratchCardResult(reward.getId(), ScratchCardResultType.COIN, reward, money, ScratchCardDataHelper.getResultIconToShow(reward));

            LogUtils.debug(TAG, "获取刮刮卡结果: 首日 = " + isFirstDay + " 奖励金额 = " + money.getMoney() + " （出现了 " + mLocalData.getMoneyShowCount(money) + " 次）" + "奖励详情 =" + result.toString());

            return result;

        } else {
            LogUtils.debug(TAG, "获取刮刮卡结果: 首日 = " + isFirstDay + " 无法获取，计算出错");
            return null;
        }
    }

    @Override
    public List<ScratchReward> getRewardsToShow() {
        return rewardList;
    }

    @Override
    protected boolean initAndVerifyData(JSONObject jsonObject, boolean isDebug) {

        // Created before the null check, so mLocalData is set even when init then returns false.
        mLocalData = new ScratchCardSp(mApplicationContext);

        if (isDebug) {
            mLocalData.resetData();
        }

        if (jsonObject == null) {
            return false;
        }

        try {
            // optInt does not throw for missing keys, so the catch handles only unexpected
            // failures.
            mAbBeanId = jsonObject.optInt("lk_scratch_ab");
            mPositionRewardVideo = jsonObject.optInt("lk_scratch_reward_position");
            mPositionList = jsonObject.optInt("lk_scratch_native_position_1");
            mPositionRewardDialog = jsonObject.optInt("lk_scratch_native_position_2");
            mPositionRewardGiftBox = jsonObject.optInt("lk_scratch_native_position_3");
        } catch (Exception e) {
            LogUtils.debug(TAG, ScratchCardData.class.getSimpleName() + ":解析异常, msg=" + e.getMessage());
            e.printStackTrace();
            return false;
        }


        // 加载模块配置
        mConfig = ScratchCardConfig.parser(JiConfigLoader.loadScartchCardConfig(mApplicationContext));
        // Returning here leaves any static lists from an earlier successful init in place.
        if (mConfig == null) {
            return false;
        }

        // Drives the weight table in getResult and is also passed to round setup.
        isFirstDay = TimeCheckUtils.isFirstDaySinceJiStart(mApplicationContext);
        LogUtils.debug(TAG, "查询是否是第一天：" + isFirstDay);

        // 波次数据
        roundList = new ArrayList<>();
        roundMap = new SparseArray<>();
        ScratchCardDataHelper.initRoundDatas(mConfig, mLocalData, roundList, roundMap, isFirstDay, getCurrentRound());

        LogUtils.debug(TAG, "初始化：奖励波数 = " + roundList.size());

        // 奖励数据
        rewardList = new ArrayList<>();
        rewardMap = new SparseArray<>();
        ScratchCardDataHelper.initRewardDatas(mApplicationContext, mConfig, rewardList, rewardMap);

        LogUtils.debug(TAG, "初始化：奖励数 = " + rewardMap.size());

        // 面额数据
        moneyList = new ArrayList<>();
        moneyMap = new SparseArray<>();
        moneyRadomList = new ArrayList<>();
        moneyRadomMap = new SparseArray<>();
        // The helper fills both the full set and the random pool, presumably excluding
        // denominations whose persisted counts are already at their cap.
        ScratchCardDataHelper.initMoneyDatas(mConfig, moneyList, moneyMap, moneyRadomList, moneyRadomMap, mLocalData);

        LogUtils.debug(TAG, "初始化：面额数 = " + moneyMap.size());
        LogUtils.debug(TAG, "初始化：待随机面额数 = " + moneyRadomList.size());

        // Computes mCurrentFreeCount and mCurrentUsedIndex so that isCanFreeScratch is valid right
        // after init.
        updateLastCanUesdCount();

        return true;
    }

    /**
     * 可否免费摇奖
     */
    @Override
    public boolean isCanFreeScratch() {

        // Two limits apply in order: the persisted daily count against the configured maximum,
        // then the accumulated round count.
        int passScratchCount = mLocalData.getPassFreeScratch();

        int maxScratchCount = mConfig.getMaxScratchFreeNum();

        if (passScratchCount >= maxScratchCount) {
            LogUtils.debug(TAG, "已玩次数(" + passScratchCount + ")已经大于配置的最大次数(" + maxScratchCount + ")");
            return false;
        }

        if (mCurrentFreeCount > 0) {
            return true;
        } else {
            LogUtils.debug(TAG, "当前所有累计的每波派发次数已用完");
            return false;
        }
    }

    @Override
    public boolean isTodayFinishScratch() {

        // Reports finished when the rounds were never built.
        boolean isFinish = true;

        if (roundList != null) {
            // 总波数
            int totalRoundNum = roundList.size();

            // Finished only in the last round (after 20:00 with five rounds) with nothing left.
            // Earlier, zero remaining does not count as finished because later rounds still grant
            // scratches.
            int currentRound = getCurrentRound();

            int currentFreeCount = mCurrentFreeCount;

            int maxScratchFreeNum = -1;

            if (mConfig != null) {
                maxScratchFreeNum = mConfig.getMaxScratchFreeNum();
            }

            // 当前, 剩余可用, 同时位于 总波次末尾，则代表今日已经刮完刮卡
            isFinish = ((currentRound == totalRoundNum) && (currentFreeCount == 0));

            LogUtils.debug(TAG, "判断今天是否已完成= " + isFinish + " (当前轮=" + currentRound + " 总轮=" + totalRoundNum + " 剩余可刮=" + currentFreeCount + " 最大限制轮=" + maxScratchFreeNum + ")");

        } else {
            LogUtils.debug(TAG, "判断今天是否已完成= 默认" + isFinish);
        }

        return isFinish;
    }

    @Override
    public void updateRound() {
        // Callers should invoke this when the hour crosses a round boundary, since the free count
        // is otherwise only recomputed at init and after a finish.
        updateLastCanUesdCount();
    }

    /**
     * 刮刮卡完成，增加刮刮卡显示次数
     */
    @Override
    public ScratchCardResult finishScratch(ScratchCardResult result) {

        LogUtils.debug(TAG, "记录刮卡完成逻辑Start>>>>>>>>");

        // A null or unknown result records nothing and returns null.
        if (result == null || rewardMap == null) {
            LogUtils.debug(TAG, "数据为空");
            LogUtils.debug(TAG, "记录刮卡完成逻辑End>>>>>>>>");
            return null;
        }

        if (rewardMap.get(result.getId()) == null) {
            LogUtils.debug(TAG, "找不到id = " + result.getId() + "的值");
            LogUtils.debug(TAG, "记录刮卡完成逻辑End>>>>>>>>");
            return null;
        }

        // 是否可以刮卡
        if (isCanFreeScratch()) {

            //第一步: 计算刮卡信息
            // 增加刮卡次数
            mLocalData.addPassFreeScratch();

            // Charges the round chosen by the last recount. The persisted pass count rises, the
            // round recomputes its own remaining count from local data, and then the total and the
            // oldest usable round are recomputed before the denomination is updated.
            if (roundMap != null && roundMap.size() > 0) {
                // 取出需要计算次数的波
                ScratchRound round = roundMap.get(mCurrentUsedIndex);
                // 增加现有波的刮卡次数
                mLocalData.addRoundPassScratch(round.getId());
                // 更新波的可刮总数
                round.updateCurrentFreeCount(mLocalData);
                // 放回波的介绍Map
                roundMap.put(round.getId(), round);
            }

            // 第二步: 确定新的可用波次
            updateLastCanUesdCount();

            //第三步: 计算面值信息
            updateCanChoseMoney(result.getRewardMoney());

            // Returns the same result object, so a non-null return means the scratch was recorded.
            return result;

        } else {
            LogUtils.debug(TAG, "记录次数失败,不满足条件");
            LogUtils.debug(TAG, "记录刮卡完成逻辑End>>>>>>>>");
            return null;
        }

    }

    @Override
    public int getAbBeanId() {
        return mAbBeanId;
    }

    @Override
    public void checkDataNeedToUpdate(ScratchCardDataChangeCallback callback) {
        // Delegates entirely to the persisted store, which decides when the callback fires.
        mLocalData.checkDataNeedToUpdate(callback);
    }

}

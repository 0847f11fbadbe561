/*
 * Holds the lucky-wheel state. It reads ad positions and the A/B group from a JSON object, then
 * builds the wheel slots, the daily reward and the extra milestone rewards. It answers spin,
 * reward and counter queries by combining the parsed config with the persisted store in
 * mITurntableSp. initAndVerifyData must run first, because it creates the store and all lists and
 * maps, and most other methods use them without null checks. A spin flows through
 * getTurntableResultPosition, which picks a slot, then finishTurntableOneTime, which records the
 * win and charges a free or reward turn. Counters persist through the store, but the gift-box
 * streak lives only in this instance.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import android.content.Context;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.TimeCheckUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.data.JiConfigLoader;
import com.st.rewardsdk.luckmodule.base.data.config.BaseLuckyData;
import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;

import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class TurntableData extends BaseLuckyData implements ITurntableData {

    public static final String TAG = "LuckyController_TurntableManager";
    private TurntableConfig mTurntableConfig;

    /**
     * Counts consecutive results landing on gift-box slots 1, 3, 5 or 7. It is reset by any other
     * result and after forcing coins at three, and it is held only in memory, so a new instance
     * starts it at zero.
     */
    private int GIFT_BOX_COUNT = 0;


    // 转盘AB实验组ID
    private int mTurntableAbBeanId;

    // 广告位
    private int mPositionTurnList, mPositionRewardDialog, mPositionRewardGiftBox, mPositionRewardVideo;

    // 转盘存储
    private ITurntableSp mITurntableSp;


    // 转盘
    private CopyOnWriteArrayList<TurnResult> mTurnResultList;
    /**
     * Keyed by wheel slot position for direct lookup in getTurnResultByPosition, and filled
     * together with the list by TurnResultGenerateTool.
     */
    private ConcurrentHashMap<Integer, TurnResult> mTurnResultMap;

    // 每日奖励
    private DailyReward mDailyReward;
    // 额外奖励
    private CopyOnWriteArrayList<ExtraReward> mExtraRewardList;
    /**
     * Keyed by each extra reward's required spin count (getRewardCount), which is also the
     * position argument later passed to updateExtraRewardedToPosition.
     */
    private ConcurrentHashMap<Integer, ExtraReward> mExtraRewardMap;

    public TurntableData(Context context, boolean isNetWorkParam) {
        super(context, isNetWorkParam);
    }

    @Override
    protected boolean initAndVerifyData(JSONObject jsonObject, boolean isManulParam) {
        // The store is created before the JSON null check, so it exists even when this method
        // returns false.
        mITurntableSp = new TurntableSp(mApplicationContext);
        if (isManulParam) {
            // A manual refresh wipes the persisted counters before any config is read.
            mITurntableSp.resetData();
        }
        // A null object fails verification, and the ad positions and A/B id keep their current
        // values (0 on a fresh instance).
        if (jsonObject == null) {
            return false;
        } else {
            // optInt returns 0 for a missing or non-numeric key instead of throwing, so an absent
            // key simply yields position 0.
            try {
                //获取A/B实验分组组别
                mTurntableAbBeanId = jsonObject.optInt("lk_turn_ab");
                // 广告位赋值
                mPositionRewardVideo = jsonObject.optInt("lk_turn_reward_position");
                mPositionTurnList = jsonObject.optInt("lk_turn_native_position_1");
                mPositionRewardDialog = jsonObject.optInt("lk_turn_native_position_2");
                mPositionRewardGiftBox = jsonObject.optInt("lk_turn_native_position_3");
            } catch (Exception e) {
                LogUtils.debug(TAG, TurntableData.class.getSimpleName() + ":解析异常, msg=" + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }

        // 解析转盘配置
        mTurntableConfig = TurntableConfig.parser(JiConfigLoader.loadTurntableConfig(mApplicationContext));


        // A null parsed config fails verification before any wheel, daily or extra reward data is
        // built, so those fields stay as they were.
        if (mTurntableConfig == null) {
            return false;
        }

        // The first-day flag selects which daily reward variant is generated.
        boolean isFirstDay = TimeCheckUtils.isFirstDaySinceJiStart(mApplicationContext);
        LogUtils.debug(TAG, "查询是否是第一天：" + isFirstDay);

        // 创建转盘信息
        mTurnResultList = new CopyOnWriteArrayList<>();
        mTurnResultMap = new ConcurrentHashMap<>();
        // Fresh containers are made on each init, so re-initialising replaces the slots instead of
        // appending to old ones.
        TurnResultGenerateTool.createTurnResultDatas(mApplicationContext, mTurnResultList, mTurnResultMap);

        // 创建每日奖励
        mDailyReward = RewardGenerateTool.creatDailyReward(isFirstDay);

        // 创建额外奖励
        mExtraRewardList = new CopyOnWriteArrayList<>();
        mExtraRewardMap = new ConcurrentHashMap<>();
        RewardGenerateTool.creatExtraReward(mExtraRewardList, mExtraRewardMap);
        // 额外奖励检索
        checkExtraRewarded();
        return true;

    }

    /**
     * Draws 1..1000 and maps it through fixed bands: 1–150 gives slot 1, 151–300 slot 3, 301–400
     * slot 5, 401–600 slot 6 and 601–700 slot 7. Above 700, phone slots 0 and 4 get widths from
     * getPhoneRate, stacked from 701, and the rest goes to coin slot 2. Example: slot 0 won once
     * (width 50) and slot 4 never won (width 100) gives 701–750 for slot 0, 751–850 for slot 4 and
     * 851–1000 for slot 2.
     */
    private int getRadomResult() {
        int radomResult;

        //创建随机数
        Random random = new Random();

        //生成1-1000的随机数
        int randomNum = random.nextInt(1000) + 1;
        LogUtils.debug(TAG, "随机率 Random：" + randomNum);

        if (randomNum > 0 && randomNum <= 150) {
            // 1  15%
            LogUtils.debug(TAG, "返回: 1 " + TurnResultGenerateTool.getNameFromPosition(1) + " 几率:0~150");
            radomResult = 1;
        } else if (randomNum > 150 && randomNum <= 300) {
            // 3  15%
            LogUtils.debug(TAG, "返回: 3 " + TurnResultGenerateTool.getNameFromPosition(3) + " 几率:150~300");
            radomResult = 3;
        } else if (randomNum > 300 && randomNum <= 400) {
            // 5  10%
            LogUtils.debug(TAG, "返回: 5 " + TurnResultGenerateTool.getNameFromPosition(5) + " 几率:300~400");
            radomResult = 5;
        } else if (randomNum > 400 && randomNum <= 600) {
            // 6  20%
            LogUtils.debug(TAG, "返回: 6 " + TurnResultGenerateTool.getNameFromPosition(6) + " 几率:400~600");
            radomResult = 6;
        } else if (randomNum > 600 && randomNum <= 700) {

            // 7  10%
            LogUtils.debug(TAG, "返回: 7 " + TurnResultGenerateTool.getNameFromPosition(7) + " 几率:600~700");
            radomResult = 7;
        } else {

            // Persisted win counts are read on every draw, so the phone bands shrink as those
            // slots are won.
            int huaweiPhoneRemainNum = mITurntableSp.getRewardNumByPosition(0);
            int iphonePhoneRemainNum = mITurntableSp.getRewardNumByPosition(4);

            int huawei = getPhoneRate(huaweiPhoneRemainNum);
            int iphone = getPhoneRate(iphonePhoneRemainNum);

            LogUtils.debug(TAG, "huawei: " + huaweiPhoneRemainNum + " Rate:" + huawei * 1.0 / 10.0
                    + "  " + "iphone: " + iphonePhoneRemainNum + " Rate:" + iphone * 1.0 / 10.0);

            // leftCount is the exclusive lower bound of the next band and advances by each width,
            // so bands never overlap. Widths total at most 200, so coin slot 2 always keeps at
            // least 901–1000.
            int leftCount = 700;
            // 0 华为手机，概率随已获奖次数递减
            if (huawei != 0) {
                LogUtils.debug(TAG, "huawei: 范围=" + leftCount + "~" + (leftCount + huawei));
                if (randomNum > leftCount && randomNum <= (leftCount + huawei)) {
                    LogUtils.debug(TAG, "返回: 0 " + TurnResultGenerateTool.getNameFromPosition(0) + " 几率:" + randomNum);
                    radomResult = 0;
                    return radomResult;
                } else {
                    leftCount += huawei;
                }
            } else {
                // A zero width makes slot 0 undrawable, and leftCount stays at 700, so the iphone
                // band starts at 701.
                LogUtils.debug(TAG, "huawei: 范围=" + leftCount + "~" + leftCount);

            }
            // 4 iphone，概率随已获奖次数递减
            if (iphone != 0) {
                LogUtils.debug(TAG, "iphone: 范围=" + leftCount + "~" + (leftCount + iphone));
                if (randomNum > leftCount && randomNum <= (leftCount + iphone)) {
                    LogUtils.debug(TAG, "返回: 4 " + TurnResultGenerateTool.getNameFromPosition(4) + " 几率:" + randomNum);
                    radomResult = 4;
                    return radomResult;
                } else {
                    leftCount += iphone;
                }
            } else {
                LogUtils.debug(TAG, "iphone: 范围=" + leftCount + "~" + leftCount);

            }


            // 2  剩下的是金币
            radomResult = 2;
            LogUtils.debug(TAG, "返回剩余位: 2 " + TurnResultGenerateTool.getNameFromPosition(2) + " 范围:" + leftCount + "~1000");
            return radomResult;
        }

        // Reached only from the fixed bands, because the phone and coin branch returns directly.
        return radomResult;
    }

    // 按已获奖次数返回手机的千分比概率
    private int getPhoneRate(int numfromSp) {
        // Maps a win count to a per-mille band width: 0 gives 100, 1–2 give 50, 3–4 give 20, 5–6
        // give 5, 7–8 give 2, and 9 or more, or a negative count, give 0. Example: 4 wins yields
        // 20, which is 2% of draws.
        if (numfromSp >= 9 || numfromSp < 0) {
            return 0;
        } else if (numfromSp == 0) {
            return 100;
        } else if (numfromSp > 0 && numfromSp < 3) {
            return 50;
        } else if (numfromSp >= 3 && numfromSp < 5) {
            return 20;
        } else if (numfromSp >= 5 && numfromSp < 7) {
            return 5;
        } else if (numfromSp >= 7 && numfromSp < 9) {
            return 2;
        }
        return 0;
    }

    @Override
    public List<TurnResult> getTurntableData() {
        // Returns the internal list itself, not a copy.
        return mTurnResultList;
    }

    @Override
    public TurnResult getTurnResultByPosition(int nowPosition) {
        // Null until initAndVerifyData has built the map.
        if (mTurnResultMap != null) {
            return mTurnResultMap.get(nowPosition);
        } else {
            return null;
        }
    }

    @Override
    public DailyReward getDailyRewardData() {
        return mDailyReward;
    }

    @Override
    public List<ExtraReward> getExtraRewardDatas() {
        return mExtraRewardList;
    }

    @Override
    public boolean getTurntableSwitchOpen() {
        // The switch is stored as an int; only 1 counts as open, matching the 1/0 written by
        // setTurntableSwitchOpen.
        return mITurntableSp.getTurntableSwitch() == 1;
    }

    @Override
    public int getPositionTurnList() {
        return mPositionTurnList;
    }

    @Override
    public int getPositionRewardDialog() {
        return mPositionRewardDialog;
    }

    @Override
    public int getPositionRewardGiftBox() {
        return mPositionRewardGiftBox;
    }

    @Override
    public int getPositionRewardVideo() {
        return mPositionRewardVideo;
    }

    @Override
    public int getTurntableAbBeanId() {
        return mTurntableAbBeanId;
    }

    @Override
    public void checkDataNeedToUpdate(TurntableDataChangeCallback callback) {
        mITurntableSp.checkDataNeedToUpdate(callback);
    }

    @Override
    public int getALLPassTurnNum() {
        // Total spins, free plus reward, which decides milestone eligibility and is the value
        // finishTurntableOneTime returns.
        return mITurntableSp.getPassFreeTurnNum() + mITurntableSp.getPassRewardTurnNum();
    }

    @Override
    public int getFreeTurnRemainingNum() {
        // Remaining free spins are the config maximum minus the persisted used count, clamped at
        // zero. Example: maximum 5 and 7 used gives -2, which becomes 0.
        int remainFreeTurnMax = mTurntableConfig.getMaxTurnFreeNum();
        int passFreeTurnMax = mITurntableSp.getPassFreeTurnNum();

        int freeTurnNum = remainFreeTurnMax - passFreeTurnMax;
        if (freeTurnNum < 0) {
            LogUtils.debug(TAG, "获取剩余【免费】数量异常，当前已玩次数大于设置次数, max=" + remainFreeTurnMax + ",now=" + passFreeTurnMax);
            freeTurnNum = 0;
            LogUtils.debug(TAG, "转换为" + freeTurnNum);
        }
        return freeTurnNum;

    }

    @Override
    public int getRewardTurnRemainingNum() {
        // Uses the same clamp as the free count, applied to reward spins.
        int remainRewardTurnMax = mTurntableConfig.getMaxTurnRewardNum();

        int passRewardTurnMax = mITurntableSp.getPassRewardTurnNum();

        int rewardTurnNum = remainRewardTurnMax - passRewardTurnMax;

        if (rewardTurnNum < 0) {
            LogUtils.debug(TAG, "获取剩余【奖励】数量异常，当前已玩次数大于设置次数, max=" + remainRewardTurnMax + ",now=" + passRewardTurnMax);
            rewardTurnNum = 0;
            LogUtils.debug(TAG, "转换为" + rewardTurnNum);
        }
        return rewardTurnNum;
    }

    @Override
    public boolean isCanFreeTurntableTurn() {
        return getFreeTurnRemainingNum() > 0;
    }

    @Override
    public boolean isCanRewardTurntableTurn() {
        return getRewardTurnRemainingNum() > 0;
    }

    @Override
    public int finishTurntableOneTime(int resultPositionParam) {
        // Runs before any counter changes, even when no turn remains.
        mITurntableSp.FinishFirstToGetResult();
        TurnResult turnResult = getTurnResultByPosition(resultPositionParam);
        if (turnResult != null) {
            // The win is recorded before the turn is charged, because addRewardNumToPosition
            // writes only while a turn remains. Charging first would use up the last turn and drop
            // that win.
            addRewardNumToPosition(resultPositionParam);
        }
        int turntableSpinCount = -1;
        // Free turns are used before reward turns. When neither remains, nothing is charged and -1
        // is returned.
        if (isCanFreeTurntableTurn()) {
            mITurntableSp.addPassFreeTurn();
            turntableSpinCount = getALLPassTurnNum();
        } else if (isCanRewardTurntableTurn()) {
            mITurntableSp.addPassRewardTurn();
            turntableSpinCount = getALLPassTurnNum();
        } else {
            LogUtils.debug(TAG, "非法转数：position=" + resultPositionParam);
        }
        LogUtils.debug(TAG, "完成一次，完成总数=" + turntableSpinCount);
        return turntableSpinCount;
    }

    @Override
    public int getTurntableResultPosition() {
        // While the store reports a first result, coin slot 2 is returned without drawing and the
        // gift-box streak is left untouched.
        if (mITurntableSp.isFirstToGetResult()) {
            LogUtils.debug(TAG, "返回结果 加判断： " + "第一天安装，第一次拿结果，指定返回金币  = 2 " + TurnResultGenerateTool.getNameFromPosition(2));
            return 2;
        }
        int radomResult = getRadomResult();

        // Any non-gift-box result, including phones and slot 6, breaks the streak.
        if ((radomResult == 1) || (radomResult == 3) || (radomResult == 5) || (radomResult == 7)) {
            GIFT_BOX_COUNT++;
            LogUtils.debug(TAG, "返回结果 加判断： " + "连续第 " + GIFT_BOX_COUNT + "次礼盒");
        } else {
            LogUtils.debug(TAG, "返回结果 加判断： " + "不是礼盒，礼盒连续清零");
            GIFT_BOX_COUNT = 0;
        }

        // A third consecutive gift box is replaced by coins and the streak resets. Example: draws
        // 3, 7, 1 make the third result 2 and reset the count to 0, so a following 5 starts the
        // count again at 1.
        if (GIFT_BOX_COUNT >= 3) {
            LogUtils.debug(TAG, "返回结果 加判断： " + "礼盒连续数量达标  = " + GIFT_BOX_COUNT
                    + " ,礼盒连续清零 " + " 指定返回金币 = 2 " + TurnResultGenerateTool.getNameFromPosition(2));
            radomResult = 2;
            GIFT_BOX_COUNT = 0;
        }
        return radomResult;
    }

    @Override
    public void setTurntableSwitchOpen(boolean isOpen) {
        mITurntableSp.updateTurntableSwitch(isOpen ? 1 : 0);
    }


    @Override
    public int addRewardNumToPosition(int nowPosition) {
        // Per-slot win counts are frozen once all turns are used, and 0 is returned in that case;
        // otherwise the store's value is returned.
        if (isCanFreeTurntableTurn() || isCanRewardTurntableTurn()) {
            return mITurntableSp.addRewardNumToPosition(nowPosition);
        } else {
            LogUtils.debug(TAG, "已超过设置次数，无法更新位置的获奖次数");
            return 0;
        }
    }

    @Override
    public int getRewardNumByPosition(int nowPosition) {
        return mITurntableSp.getRewardNumByPosition(nowPosition);
    }

    @Override
    public void addExtraRewardedCoin(long coinParam) {
        if (mITurntableSp != null) {
            // Coins passed in before the store exists are dropped.
            mITurntableSp.addExtraRewardedCoin(coinParam);
        }
    }

    @Override
    public long checkDailyRewarded(int currentDayParam) {
        // Returns 0 before init or when the persisted daily turn count has reached the daily
        // limit. Otherwise it adds the unit coin to the stored daily total and returns it.
        if (mDailyReward != null && mITurntableSp != null) {
            int dailyRewardedTurn = mITurntableSp.getDailyRewardedTurn();

            int dailyTurnMax = mDailyReward.getDailyCount();

            if (dailyRewardedTurn < dailyTurnMax) {
                // 每日金币获取
                LogUtils.debug(TAG, "每日奖励金币获取 " + "今日限额为" + dailyTurnMax + "圈");
                mITurntableSp.addDailyRewardedCoin(mDailyReward.getUnitRewardCoin());
                return mDailyReward.getUnitRewardCoin();
            } else {
                LogUtils.debug(TAG, "更新异常：每日奖励金币获取(本地缓存 第" + dailyRewardedTurn + "圈)，今日限额为" + dailyTurnMax + "圈");
            }
        }
        return 0;
    }

    @Override
    public void checkExtraRewarded() {

        if (mExtraRewardList != null) {
            LogUtils.debug(TAG, "检查额外奖励");

            int passTurnCount = getALLPassTurnNum();
            for (ExtraReward extraReward : mExtraRewardList) {

                // Already-claimed milestones skip the eligibility update. Unclaimed ones become
                // claimable once total spins reach the required count, so a milestone of 10 is
                // claimable at 10 spins but not at 9.
                boolean hadReward = mITurntableSp != null && mITurntableSp.isExtraRewardedByPosition(extraReward.getRewardCount());
                extraReward.setHadReward(hadReward);
                if (!hadReward) {
                    extraReward.setCanGetReward(passTurnCount >= extraReward.getRewardCount());
                }
                // The map is recreated if null, and every entry is put again, so the map points to
                // the same objects as the list.
                if (mExtraRewardMap == null) {
                    mExtraRewardMap = new ConcurrentHashMap<>();
                }
                mExtraRewardMap.put(extraReward.getRewardCount(), extraReward);
            }


        }
    }

    @Override
    public long updateExtraRewardedToPosition(int nowPosition) {
        // nowPosition is a milestone spin count, not a wheel slot. A milestone pays its coin once,
        // and later calls return 0 because hadReward is then set.
        ExtraReward extraReward = mExtraRewardMap.get(nowPosition);
        long rewardCoin = 0;
        if (extraReward != null && !extraReward.isHadReward()) {
            mITurntableSp.updateExtraRewardedToPosition(nowPosition);
            extraReward.setHadReward(true);
            extraReward.setCanGetReward(false);
            mExtraRewardMap.put(nowPosition, extraReward);
            rewardCoin = extraReward.getRewardCoin();
        }
        return rewardCoin;
    }

    @Override
    public long getNextDataChangeRemainTime() {
        // Finds the time to the next midnight in GMT+8, based on NTP time. Setting HOUR_OF_DAY to
        // 24 rolls over to 00:00 of the next day, and milliseconds are not cleared. Example:
        // 22:30:15.400 targets 00:00:00.400, which gives 5,385,000 ms.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(Utils.getNtpCurrentTime());

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 24);

        // NTP time is read again here, so the result also counts the time elapsed since the first
        // read.
        long refreshRemainTime = (long) Math.abs(calendar.getTimeInMillis() - Utils.getNtpCurrentTime());
        LogUtils.debug(TAG, "查询：距离下一次刷新 " + refreshRemainTime / 1000 + " 秒");

        return refreshRemainTime;
    }

    @Override
    public long getRewardCoin() {
        // Total coins earned from extra milestones plus daily rewards; 0 before the store exists.
        if (mITurntableSp == null) {
            return 0;
        } else {
            return mITurntableSp.getExtraRewardedCoin() + mITurntableSp.getDailyRewardedCoin();
        }
    }

}

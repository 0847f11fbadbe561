/*
 * Stores scratch card progress in SharedPreferences, writing every number as an encoded string
 * through encodeInt and encodeLong. It uses two files. The first holds how often each money value
 * has appeared. The second holds last money, per-round play counts, free card count and the
 * first-use flag. The first-open and last-open times live in the base class's no-clear store, so
 * resetData leaves them alone. checkDataNeedToUpdate compares the current NTP time with the last
 * open time and tells a callback whether a day or an hour changed.
 */
package com.st.rewardsdk.luckmodule.scratchcard.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.luckmodule.base.data.sp.BaseLuckySp;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;
import com.st.rewardsdk.taskmodule.common.utils.TimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ScratchCardSp extends BaseLuckySp implements IScratchCardSp {
    public static final String TAG = "LuckyController_ScratchCardManager";


    /**
     * Holds one show counter per money id, under keys built from KEY_SHOW_COUNT_MONEY_ plus the
     * id.
     */
    private SharedPreferences mMoneySp;
    /**
     * Holds last money id, per-round pass counts, free scratch count and the first-use flag.
     */
    private SharedPreferences mConfigSp;

    //抽中的面额次数记录
    private static final String SP_LUCKY_DATA_SCRATCH_MONEY_COUNT = "sp_lucky_data_scratch_money_count";
    //轮次配置,免费刮刮卡使用次数
    private static final String SP_LUCKY_DATA_SCRATCH_CONFIG = "sp_lucky_data_scratch_config";

    //最后一次面额记录
    private static final String KEY_SHOW_LAST_MONEY_ID = "key_show_last_money_id";

    //记录面额次数，该面额出现几次了
    private static final String KEY_SHOW_COUNT_MONEY_ = "key_show_count_money_";
    //记录第X轮已经玩了几次
    private static final String KEY_PASS_NUM_ROUND_ = "key_pass_num_round_";
    //记录第一次打开的时间（in msc）
    private static final String KEY_START_NTP_TIME = "key_start_ntp_time";
    //记录最近一次打开APP的时候的时间
    private static final String KEY_LAST_OPEN_TIME = "key_last_open_time";
    //记录是否第一次使用
    private static final String KEY_FIRST_TIME_USED = "key_first_time_used";
    //记录已玩免费刮刮卡次数
    private static final String KEY_PASS_FREE_SCRATCH_NUM = "key_pass_free_scratch_num";


    public ScratchCardSp(Context context) {
        super(context);
        // Mode 0 is Context.MODE_PRIVATE. Both file names go through getKey before use.
        mMoneySp = context.getSharedPreferences(getKey(SP_LUCKY_DATA_SCRATCH_MONEY_COUNT), 0);
        mConfigSp = context.getSharedPreferences(getKey(SP_LUCKY_DATA_SCRATCH_CONFIG), 0);
    }

    @Override
    protected String getModleNoClearSpFileName() {
        return getKey("sp_lucky_data_scratch_card");
    }

    // 返回相应面值已出现次数
    @Override
    public int getMoneyShowCount(ScratchMoney money) {
        if (mMoneySp != null && money != null) {
            // For money id 7 the key is getKey("key_show_count_money_7"). An id with nothing
            // stored reads as 0.
            final String countStr = mMoneySp.getString(getKey(KEY_SHOW_COUNT_MONEY_ + String.valueOf(money.getId())), encodeInt(0));
            int count = decodeToInt(countStr);
            LogUtils.debug(TAG, "查询：面值 " + money.getMoney() + " 出现次数 = " + count);
            return count;
        }
        return 0;
    }

    //增加相应面值次数
    @Override
    public int addMoneyShowCount(ScratchMoney money) {
        if (mMoneySp != null && money != null) {
            // Reads, adds one and writes back with apply, then returns the new count. A null money
            // writes nothing and returns 0.
            int value = decodeToInt(mMoneySp.getString(getKey(KEY_SHOW_COUNT_MONEY_ + String.valueOf(money.getId())), encodeInt(0))) + 1;
            mMoneySp.edit().putString(getKey(KEY_SHOW_COUNT_MONEY_ + String.valueOf(money.getId())), encodeInt(value)).apply();
            LogUtils.debug(TAG, "更新：面值 " + money.getMoney() + " 出现次数 +1 = " + value);
            return value;
        }
        return 0;
    }

    @Override
    public int getLastGetMoney() {
        // A result of 0 covers both cases: nothing recorded, or a null money recorded by
        // recordLastGetMoney.
        String s = mConfigSp.getString(getKey(KEY_SHOW_LAST_MONEY_ID), encodeInt(0));
        int result = decodeToInt(s);
        LogUtils.debug(TAG, "查询：最后一次面额记录 id = " + result);
        return result;
    }

    @Override
    public void recordLastGetMoney(ScratchMoney money) {
        int id = 0;
        if (money != null) {
            id = money.getId();
        }
        LogUtils.debug(TAG, "更新：记录最后一次面额记录id= " + id);
        mConfigSp.edit().putString(getKey(KEY_SHOW_LAST_MONEY_ID), encodeInt(id)).apply();
    }

    @Override
    public void removeLastGetMoney() {
        LogUtils.debug(TAG, "更新：移除最后一次面额记录");
        mConfigSp.edit().remove(getKey(KEY_SHOW_LAST_MONEY_ID)).apply();
    }

    @Override
    public void removeAllMoneyCount() {
        LogUtils.debug(TAG, "清除面额抽取记录");
        // Clears only the money count file. Round counts and the last money id stay.
        Utils.clearSpFile(mApplicationContext, getKey(SP_LUCKY_DATA_SCRATCH_MONEY_COUNT));
    }

    @Override
    public int getRoundPassScratch(int roundId) {
        int result = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_NUM_ROUND_ + String.valueOf(roundId)), encodeInt(0)));
        LogUtils.debug(TAG, "查询：已玩第 " + roundId + "轮 = " + result);
        return result;
    }

    //增加已玩该轮次的次数
    @Override
    public int addRoundPassScratch(int roundId) {
        //获取已经玩的次数
        final int passNum = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_NUM_ROUND_ + String.valueOf(roundId)), encodeInt(0))) + 1;
        mConfigSp.edit().putString(getKey(KEY_PASS_NUM_ROUND_ + String.valueOf(roundId)), encodeInt(passNum)).apply();
        LogUtils.debug(TAG, "更新：第 " + roundId + " 轮已玩 +1 = " + passNum);
        return passNum;
    }

    @Override
    public int updateRoundPassScratch(int roundId, int passNum) {
        // Overwrites the count rather than adding to it, and returns the value it replaced.
        final int oldNum = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_NUM_ROUND_ + String.valueOf(roundId)), encodeInt(0)));
        mConfigSp.edit().putString(getKey(KEY_PASS_NUM_ROUND_ + String.valueOf(roundId)), encodeInt(passNum)).apply();
        LogUtils.debug(TAG, "更新：第 " + roundId + " 轮已玩 强制更改已玩次数 从 " + oldNum + " 到 " + passNum);
        return oldNum;
    }

    @Override
    public int addPassFreeScratch() {
        // Works like addRoundPassScratch, but uses one counter shared by all free cards.
        final int passNum = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_FREE_SCRATCH_NUM), encodeInt(0))) + 1;
        mConfigSp.edit().putString(getKey(KEY_PASS_FREE_SCRATCH_NUM), encodeInt(passNum)).apply();
        LogUtils.debug(TAG, "更新：已玩免费刮刮卡次数 +1 = " + passNum);
        return passNum;
    }

    @Override
    public int getPassFreeScratch() {
        int result = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_FREE_SCRATCH_NUM), encodeInt(0)));
        LogUtils.debug(TAG, "查询：已玩免费刮刮卡次数 = " + result);
        return result;
    }

    @Override
    public boolean isFirstTimeUsed() {
        // The flag is set to 1 on every call, so only the first call returns true. resetData asks
        // Utils.clearSpFile to clear the file that holds this flag.
        boolean result = decodeToInt(mConfigSp.getString(getKey(KEY_FIRST_TIME_USED), encodeInt(0))) == 0;
        mConfigSp.edit().putString(getKey(KEY_FIRST_TIME_USED), encodeInt(1)).apply();
        LogUtils.debug(TAG, "查询：是否第一次使用 = " + result);
        return result;
    }


    // 数据是否需要更新
    // 跨天：重置
    // 同一天内小时变化：更新
    @Override
    public void checkDataNeedToUpdate(final ScratchCardDataChangeCallback callback) {
        // Both stored times read as 0 when absent. A zero start time is then replaced by the
        // current time.
        final long startTime = decodeToLong(getModleNoClearSp().getString(getKey(KEY_START_NTP_TIME), encodeLong(0)));
        final long currentTime = Utils.getNtpCurrentTime();
        final long lastOpenTime = decodeToLong(getModleNoClearSp().getString(getKey(KEY_LAST_OPEN_TIME), encodeLong(0)));
        LogUtils.debug(TAG, "checkDataNeedToUpdate 第一次安装时间:" + TimeUtils.stampToYMD(startTime) + "  服务器时间：" + TimeUtils.stampToYMD(currentTime) + "  上一次打开时间:" + TimeUtils.stampToYMD(lastOpenTime));
        if (startTime == 0L) {//记录第一次打开的时间
            LogUtils.debug(TAG, "记录第一次打开时间:" + ((currentTime) / (1000 * 60 * 60 * 24)));
            getModleNoClearSp().putString(getKey(KEY_START_NTP_TIME), encodeLong(currentTime));
            getModleNoClearSp().commit();
        }
        Calendar startCalendar = Calendar.getInstance();
        // Day and hour boundaries are taken in GMT+8, whatever the device time zone.
        startCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        startCalendar.setTimeInMillis(startTime);//第一次打开时间
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        currentCalendar.setTimeInMillis(currentTime);//当前时间
        Calendar lastOpenCalendar = Calendar.getInstance();
        lastOpenCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        lastOpenCalendar.setTimeInMillis(lastOpenTime);//上次打开时间


        long startDay = startCalendar.get(Calendar.DAY_OF_YEAR);//第一次打开时间-365天当中的哪一天
        long currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);//当前时间-365天当中的哪一天
        long lastOpenDay = lastOpenCalendar.get(Calendar.DAY_OF_YEAR);//上一次时间-365天当中的哪一天

        int currentYear = currentCalendar.get(Calendar.YEAR);//当前的年
        int lastOpenYear = lastOpenCalendar.get(Calendar.YEAR);//上一次打开的年号

        int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int lastOpenHour = lastOpenCalendar.get(Calendar.HOUR_OF_DAY);
        //如果年份或天数与上一次不同，就是跨天了
        if (currentYear != lastOpenYear || lastOpenDay != currentDay) {

            LogUtils.debug(TAG, "checkDataNeedToUpdate 【当天 天数变化】》  数据需要 = 重置");
            if (callback != null) {
                callback.UpdateDayToNextDay();
            } else {
                LogUtils.debug(TAG, "checkDataNeedToUpdate 接口为空，默认不更新");
            }
        } else {//同一天
            // For example, a last open at 09:50 and now 10:05 on the same day triggers the hour
            // update, but 09:10 to 09:50 triggers nothing.
            boolean needUpdate = currentHour != lastOpenHour;
            if (needUpdate) {
                LogUtils.debug(TAG, "checkDataNeedToUpdate 【当天 小时变化】  数据需要 = 更新");
                if (callback != null) {
                    callback.UpdateHourInOneDay();
                } else {
                    LogUtils.debug(TAG, "checkDataNeedToUpdate 接口为空，默认不更新");
                }
            }
        }
        // The log value is whole days since the epoch, using 86,400,000 ms per day.
        LogUtils.debug(TAG, "checkDataNeedToUpdate 记录最近打开时间:" + ((currentTime) / (1000 * 60 * 60 * 24)));
        // The open time is recorded on every call, whether or not a callback exists or fired. The
        // next check therefore compares against this call.
        getModleNoClearSp().putString(getKey(KEY_LAST_OPEN_TIME), encodeLong(currentTime));
        getModleNoClearSp().commit();
    }


    @Override
    public void resetData() {
        LogUtils.debug(TAG, "重置数据  START>>>>>>>>>>>>>>>");
        // Clears both of this class's files but not the no-clear store, so the first-open and
        // last-open times survive.
        Utils.clearSpFile(mApplicationContext, getKey(SP_LUCKY_DATA_SCRATCH_CONFIG));
        Utils.clearSpFile(mApplicationContext, getKey(SP_LUCKY_DATA_SCRATCH_MONEY_COUNT));
        LogUtils.debug(TAG, "重置数据  END>>>>>>>>>>>>>>>>>");
    }


}

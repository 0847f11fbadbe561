/*
 * Keeps the turntable's counters and flags in two SharedPreferences files, storing every value as
 * a string produced by encodeInt or encodeLong and read back with decodeToInt or decodeToLong,
 * with each key passed through getKey. Per-prize win counts, extra-reward flags, play counts, coin
 * totals and the first-result flag go in a config file that resetData clears. First and last open
 * times go in the base class's no-clear file. checkDataNeedToUpdate compares the current NTP time
 * with the last open time to decide whether the day has changed, and resetData clears the config
 * file while carrying over the win counts at positions 0 and 4.
 */
package com.st.rewardsdk.luckmodule.turntable.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.luckmodule.base.data.sp.BaseLuckySp;
import com.st.rewardsdk.taskmodule.common.utils.TimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class TurntableSp extends BaseLuckySp implements ITurntableSp {
    public static final String TAG = "LuckyController_TurntableManager";
    private static final String KEY_TURNTABLE_STATUS = "key_turntable_status";
    private static final String KEY_REWARD_COUNT_IN_ = "key_reward_count_in_";                      // + type 编号 ,数量
    private static final String KEY_REWARD_EXTRA_COUNT_IN_ = "key_reward_extra_count_in_";          // + type 编号 ,0未获取 1已获取
    private static final String KEY_PASS_FREE_TURN_NUM = "key_pass_free_turn_num";
    private static final String KEY_PASS_REWARD_TURN_NUM = "key_pass_reward_turn_num";
    private static final String KEY_REWARD_DAILY_COUNT_COIN = "key_reward_daily_count_coin";
    private static final String KEY_REWARD_DAILY_COUNT_TURN = "key_reward_daily_count_turn";

    private static final String KEY_REWARD_EXTRA_COUNT_COIN = "key_reward_extra_count_coin";
    private static final String KEY_FIRST_TO_GET_RESULT = "key_first_to_get_result";
    private static final String KEY_START_NTP_TIME = "key_start_ntp_time";
    private static final String KEY_LAST_OPEN_TIME = "key_last_open_time";

    /**
     * Name of the clearable config file; resetData wipes this file, so anything stored here
     * returns to its read default afterwards.
     */
    private static final String SP_LUCKY_DATA_TURNTABLE_CONFIG = "sp_lucky_data_turntable_config";

    /**
     * Config store opened in the constructor; all counters except the open timestamps live here.
     */
    private SharedPreferences mConfigSp;

    public TurntableSp(Context context) {
        super(context);
        mConfigSp = context.getSharedPreferences(getKey(SP_LUCKY_DATA_TURNTABLE_CONFIG), Context.MODE_PRIVATE);
    }

    @Override
    protected String getModleNoClearSpFileName() {
        // Name of the store that resetData leaves alone; the first and last open times are kept
        // here.
        return getKey("sp_lucky_data_turntable");
    }

    @Override
    public void updateTurntableSwitch(int count) {
        LogUtils.debug(TAG, "更新：更新转盘开关 = " + count);
        mConfigSp.edit().putString(getKey(KEY_TURNTABLE_STATUS), encodeInt(count)).apply();
    }

    @Override
    public int addRewardNumToPosition(int position) {
        // Read, increment and write back with apply(). A missing key reads as 0, so the first call
        // returns 1. Two callers doing this at the same time can both read the same old value.
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_REWARD_COUNT_IN_ +String.valueOf(position)), encodeInt(0)));
        value++;
        mConfigSp.edit().putString(getKey(KEY_REWARD_COUNT_IN_ +String.valueOf(position)), encodeInt(value)).apply();
        LogUtils.debug(TAG, "更新：奖励次数 第 " + position + " 位增加后为 " + value + "次");
        return value;
    }

    @Override
    public int getRewardNumByPosition(int position) {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_REWARD_COUNT_IN_ +String.valueOf(position)), encodeInt(0)));
        LogUtils.debug(TAG, "查询： 获取奖励次数 第 " + position + " 位获奖 " + value + "次");
        return value;
    }

    @Override
    public void updateExtraRewardedToPosition(int position) {
        // The flag is only ever set to 1 here; it goes back to unset only when the config file is
        // cleared.
        mConfigSp.edit().putString(getKey(KEY_REWARD_EXTRA_COUNT_IN_ + String.valueOf(position)), encodeInt(1)).apply();
        LogUtils.debug(TAG, "更新：获取额外获奖 转 " + position + " 次 为已获奖");
    }

    @Override
    public boolean isExtraRewardedByPosition(int position) {
        // Any stored value above 0 counts as rewarded, and a missing key reads as 0, so the result
        // is false until updateExtraRewardedToPosition runs.
        boolean result = decodeToInt(mConfigSp.getString(getKey(KEY_REWARD_EXTRA_COUNT_IN_ + String.valueOf(position)), encodeInt(0))) > 0;
        LogUtils.debug(TAG, "查询：获取额外获奖 转 " + position + " 次 获奖:" + result);
        return result;
    }

    @Override
    public int addPassFreeTurn() {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_FREE_TURN_NUM), encodeInt(0)));
        value++;
        mConfigSp.edit().putString(getKey(KEY_PASS_FREE_TURN_NUM), encodeInt(value)).apply();
        LogUtils.debug(TAG, "更新：免费转盘次数 = " + value);
        return value;
    }

    @Override
    public int addPassRewardTurn() {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_REWARD_TURN_NUM), encodeInt(0)));
        value++;
        mConfigSp.edit().putString(getKey(KEY_PASS_REWARD_TURN_NUM), encodeInt(value)).apply();
        LogUtils.debug(TAG, "更新：奖励转盘次数 = " + value);
        return value;
    }

    @Override
    public void addDailyRewardedCoin(long coin) {
        // Each call adds the coin amount to the daily total and also counts one more daily turn.
        // For example, a total of 50 and a turn count of 2 plus a coin of 10 become 60 and 3.
        int dailyTurn = getDailyRewardedTurn();
        long oldValue = decodeToLong(mConfigSp.getString(getKey(KEY_REWARD_DAILY_COUNT_COIN), encodeLong(0)));
        long value = oldValue + coin;
        dailyTurn = dailyTurn + 1;
        // The two values are written in separate apply() calls.
        mConfigSp.edit().putString(getKey(KEY_REWARD_DAILY_COUNT_COIN), encodeLong(value)).apply();
        mConfigSp.edit().putString(getKey(KEY_REWARD_DAILY_COUNT_TURN), encodeInt(dailyTurn)).apply();
        LogUtils.debug(TAG, "更新：每日奖励金币获取(第" + dailyTurn + "圈):单位" + coin + ", from " + oldValue + " to " + value);
    }

    @Override
    public void addExtraRewardedCoin(long coin) {
        long oldValue = decodeToLong(mConfigSp.getString(getKey(KEY_REWARD_EXTRA_COUNT_COIN), encodeLong(0)));
        long value = oldValue + coin;
        mConfigSp.edit().putString(getKey(KEY_REWARD_EXTRA_COUNT_COIN), encodeLong(value)).apply();
        LogUtils.debug(TAG, "更新：额外奖励金币获取" + coin + ", from " + oldValue + " to " + value);
    }

    @Override
    public void FinishFirstToGetResult() {
        // Setting the flag to 1 makes isFirstToGetResult return false until resetData clears the
        // config file.
        mConfigSp.edit().putString(getKey(KEY_FIRST_TO_GET_RESULT), encodeInt(1)).apply();
        getModleNoClearSp().commit();
        LogUtils.debug(TAG, "更新：每日第一次抽奖 = 1");
    }

    @Override
    public int getTurntableSwitch() {
        // When nothing is stored, the switch reads as 1.
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_TURNTABLE_STATUS), encodeInt(1)));
        LogUtils.debug(TAG, "查询：转盘开关 = " + value);
        return value;
    }

    @Override
    public int getPassFreeTurnNum() {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_FREE_TURN_NUM), encodeInt(0))) ;
        LogUtils.debug(TAG, "查询：已玩免费转盘次数 = " + value);
        return value;
    }

    @Override
    public int getPassRewardTurnNum() {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_PASS_REWARD_TURN_NUM), encodeInt(0)));
        LogUtils.debug(TAG, "查询：已玩奖励转盘次数 = " + value);
        return value;
    }

    @Override
    public long getDailyRewardedCoin() {
        long value = decodeToLong(mConfigSp.getString(getKey(KEY_REWARD_DAILY_COUNT_COIN), encodeLong(0)));
        LogUtils.debug(TAG, "查询：每日奖励总金币：" + value);
        return value;
    }

    @Override
    public int getDailyRewardedTurn() {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_REWARD_DAILY_COUNT_TURN), encodeLong(0)));
        LogUtils.debug(TAG, "查询：每日奖励圈数：" + value);
        return value;
    }

    @Override
    public long getExtraRewardedCoin() {
        long value = decodeToLong(mConfigSp.getString(getKey(KEY_REWARD_EXTRA_COUNT_COIN), encodeLong(0)));
        LogUtils.debug(TAG, "查询：额外奖励总金币：" + value);
        return value;
    }

    @Override
    public boolean isFirstToGetResult() {
        int value = decodeToInt(mConfigSp.getString(getKey(KEY_FIRST_TO_GET_RESULT), encodeInt(0)));
        LogUtils.debug(TAG, "查询：每日第一次抽奖 = " + value);
        // Returns true when the flag is 0, which covers a missing key.
        return value == 0;
    }

    @Override
    public void checkDataNeedToUpdate(TurntableDataChangeCallback callback) {
        // A value of 0 means no first open time has been recorded yet.
        long fistOpenTime = decodeToLong(getModleNoClearSp().getString(getKey(KEY_START_NTP_TIME), encodeLong(0)));
        long nowTime = Utils.getNtpCurrentTime();
        long lastOpenTime = decodeToLong(getModleNoClearSp().getString(getKey(KEY_LAST_OPEN_TIME), encodeLong(0)));
        LogUtils.debug(TAG, "checkDataNeedToUpdate " +
                "第一次安装时间:" + (fistOpenTime > 0 ? TimeUtils.stampToYMD(fistOpenTime) : "无记录") + "  " +
                "服务器时间：" + (nowTime > 0 ? TimeUtils.stampToYMD(nowTime) : "无记录") + "  " +
                "上一次打开时间:" + (lastOpenTime > 0 ? TimeUtils.stampToYMD(lastOpenTime) : "无记录"));
        // Only the first call stores the install-time stamp. Later calls keep the stamp they read.
        if (0 == fistOpenTime) {
            LogUtils.debug(TAG,"记录第一次打开时间:" + TimeUtils.stampToYMD(nowTime));
            getModleNoClearSp().putString(getKey(KEY_START_NTP_TIME), encodeLong(nowTime));
            getModleNoClearSp().commit();
        }

        // 获取第一次打开时是第几天
        Calendar fistOpenCalendar = Calendar.getInstance();
        fistOpenCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        fistOpenCalendar.setTimeInMillis(fistOpenTime);
        int fistOpenDay = fistOpenCalendar.get(Calendar.DAY_OF_YEAR);

        //获取 现在天数
        Calendar nowCalendar = Calendar.getInstance();
        // Day boundaries are taken at midnight GMT+8 whatever the device's own zone is.
        nowCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));//将 cal 设置为中国使用的默认时区
        nowCalendar.setTimeInMillis(nowTime);//当前 时间
        int nowYear= nowCalendar.get(Calendar.YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);// 本次打开时 是 第几天

        //获取 上次打开时间 是 哪天
        Calendar lastOpenCalendar = Calendar.getInstance();
        lastOpenCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));//将 cal 设置为中国使用的默认时区
        lastOpenCalendar.setTimeInMillis(lastOpenTime);//上次打开 时间
        int lastYear= lastOpenCalendar.get(Calendar.YEAR);
        int lastOpenDay = lastOpenCalendar.get(Calendar.DAY_OF_YEAR); // 上次打开时 是 第几天

        // Both year and day of year are compared, so the same day of year in a different year
        // still counts as a new day. For example, a last open at 23:30 and a current time of 00:10
        // the next day (both GMT+8) give different days, so the callback runs. With no last open
        // stored, the stored time 0 falls in 1970, so the first call also runs the callback.
        if ((nowYear != lastYear) || (lastOpenDay != nowDay)) {
            LogUtils.debug(TAG, "checkDataNeedToUpdate 【当天 天数变化】》  数据需要 = 重置");
            if (callback != null) {
                callback.UpdateDayToNextDay();
            } else {
                LogUtils.debug(TAG, "checkDataNeedToUpdate 接口为空，默认不更新");
            }
        }

        LogUtils.debug(TAG, "checkDataNeedToUpdate 记录最近打开时间:" + TimeUtils.stampToYMD(nowTime));
        // The last open time is always rewritten after the check, so the next call compares
        // against this call's time. commit() writes it synchronously.
        getModleNoClearSp().putString(getKey(KEY_LAST_OPEN_TIME), encodeLong(nowTime));
        getModleNoClearSp().commit();
    }

    @Override
    public void resetData() {
        LogUtils.debug(TAG, "重置数据  START>>>>>>>>>>>>>>>");
        // 保存需保留的数据
        int iphoneValue = getRewardNumByPosition(4);
        int huaweiValue = getRewardNumByPosition(0);
        LogUtils.debug(TAG, "保存数据： iphone:" + iphoneValue);
        LogUtils.debug(TAG, "保存数据： huawei:" + huaweiValue);

        //清空
        Utils.clearSpFile(mApplicationContext, getKey(SP_LUCKY_DATA_TURNTABLE_CONFIG));

        LogUtils.debug(TAG, "还原保留数据  START>>>>>>>>>>>>>>>");
        // The saved counts are rebuilt by calling the increment once per unit. For example, a
        // saved count of 3 at position 4 gives three calls, ending at 3. A count of 0 or less
        // restores nothing.
        if (iphoneValue > 0) {
            for (int i = 0; i < iphoneValue; i++) {
                addRewardNumToPosition(4);
            }
        }
        if (huaweiValue > 0) {
            for (int i = 0; i < huaweiValue; i++) {
                addRewardNumToPosition(0);
            }
        }
        LogUtils.debug(TAG, "还原保留数据  END>>>>>>>>>>>>>>>");
        LogUtils.debug(TAG, "重置数据  END>>>>>>>>>>>>>>>>>");
    }
}

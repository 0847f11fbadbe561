package com.st.rewardsdk;

import android.content.Context;

import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.impl.RewardSp;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day checks of the reward SDK, all in the GMT+8 time zone.
 */
public class TimeCheckUtils {

    public static void convertTimeZone(Calendar calendar) {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    public static boolean checkIsSameDayByTimeMillis(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        convertTimeZone(c1);
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        convertTimeZone(c2);
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether today is the day the task system first started (RewardSp's ji_start_ntp_time).
     */
    public static boolean isFirstDaySinceJiStart(Context context) {
        RewardSp sp = JiController.getsInstance().getJiData().getRewardSp();
        long start = sp.getJiStartTime();
        return start == 0 || sp.isSameDayWithNtpTime(start);
    }
}

package com.st.rewardsdk.taskmodule.common.utils;

import com.st.rewardsdk.taskmodule.common.controller.SignDataManager;

import java.text.ParseException;

public class TimeUtils {

    /**
     * The timestamp cut to the midnight of its day.
     */
    public static long stampTime(long time) throws ParseException {
        return SignDataManager.stampTime(time);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String stampToYMD(long time) {
        return SignDataManager.stampToDate(time);
    }
}

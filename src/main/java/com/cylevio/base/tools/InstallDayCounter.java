/*
 * Saves the time of its first call as first_time and counts days by comparing local midnights.
 * getInfo also keeps the last count as last_days, so it can report whether the count changed.
 */
package com.cylevio.base.tools;

import android.content.Context;

import java.util.Calendar;

/**
 * Counts the calendar days since the app first ran: 1 on the first day.
 */
public class InstallDayCounter {
    private static final String PREFS = "install_day_counter";

    public static class Info {
        private final boolean changed;

        Info(boolean changed) {
            this.changed = changed;
        }

        /**
         * True when the day count differs from the one seen by the previous getInfo.
         */
        public boolean isChanged() {
            return changed;
        }
    }

    public static int getInstallDays(Context context, long now) {
        PrefsEditor prefs = PrefsHelper.getPrefs(context, PREFS);
        long first = prefs.getLong("first_time", 0);
        // A stored 0 means no first time has been saved yet, so this call fixes now as day 1.
        if (first == 0) {
            first = now;
            prefs.putLong("first_time", now).apply();
        }
        // Rounding absorbs 23- or 25-hour days around daylight-saving changes. For example, first
        // at 23:00 on day A and now at 01:00 on day A+2 gives midnights 48 h apart: 2.0 days, so
        // the count is 3.
        return (int) Math.round((startOfDay(now) - startOfDay(first)) / (24 * 60 * 60 * 1000.0)) + 1;
    }

    public static Info getInfo(Context context, long now) {
        int days = getInstallDays(context, now);
        PrefsEditor prefs = PrefsHelper.getPrefs(context, PREFS);
        // The default 0 cannot equal a count of at least 1, which holds whenever now is not before
        // first_time, so the first getInfo reports a change.
        boolean changed = prefs.getInt("last_days", 0) != days;
        prefs.putInt("last_days", days).apply();
        return new Info(changed);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

/*
 * Adds a daily sign-in reminder to the device calendar through the CalendarContract provider.
 * tryInsertCalendarEvent checks the write permission, then either inserts or asks an Activity for
 * calendar permissions. insertSignRemindEvent builds fifteen morning events and reports success to
 * JiController, and insertCalendarEvent writes one event with its alert reminder. A call that has
 * to request permission returns false without inserting anything.
 */
package com.st.rewardsdk.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarManager {

    /**
     * Request code passed with the permission request so the result can be matched to this flow.
     */
    public static final int SIGN_REQUEST_CALENDAR = 1201;
    private static String CALENDAR_URL = "content://com.android.calendar/calendars";
    private static String CALENDAR_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders";

    private static boolean insertCalendarEvent(Context context,
                                               String title, String description,
                                               long startTime, long endTime) {
        boolean result = false;
        // A null context or an empty title or description skips the insert and returns false.
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            if (startTime == 0) {
                Calendar mCalendar = Calendar.getInstance();
                startTime = mCalendar.getTimeInMillis();
            }
            try {
                if (endTime == 0) {
                    // A zero end time means a five-minute event: 5 * 60 * 1000 = 300000 ms after
                    // the start, e.g. 08:00 to 08:05.
                    endTime = startTime + 5 * 60 * 1000;
                }
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startTime);
                values.put(CalendarContract.Events.DTEND, endTime);
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DESCRIPTION, description);
                // Events go into the calendar with id 1, in the device's default time zone.
                values.put(CalendarContract.Events.CALENDAR_ID, 1);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri insertEventUri = context.getContentResolver().
                        insert(Uri.parse(CALENDAR_EVENT_URL), values);
                long eventID = ContentUris.parseId(insertEventUri);
                if (eventID == 0) {
                    return false;
                }

                ContentValues reminderValues = new ContentValues();
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                // The reminder fires as an alert 10 minutes before the start, so at 07:50 for an
                // 08:00 event.
                reminderValues.put(CalendarContract.Reminders.MINUTES, 10);
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri reminderUri = context.getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), reminderValues);
                // Success requires the reminder row to be created too; an event without its
                // reminder returns false, and any exception is printed and yields false.
                result = (reminderUri != null && ContentUris.parseId(reminderUri) != 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean insertSignRemindEvent(Context context) {
        String title = "【" + Utils.getAppName(context) + "】" + context.getString(R.string.calendar_sign_remind_desc);
        Calendar mCalendar = Calendar.getInstance();
        // Starts from today at 08:00:00; milliseconds keep their current value because only hour,
        // minute and second are set.
        mCalendar.set(Calendar.HOUR_OF_DAY, 8);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        boolean result = false;
        // Each pass advances one day before inserting, so a run on day D creates events for D+1
        // through D+15 and none for today.
        for (int i = 0; i < 15; i++) {
            mCalendar.add(Calendar.DAY_OF_YEAR, 1);
            // Only the last insert's result is kept, so success here reflects the fifteenth event
            // alone.
            result = insertCalendarEvent(context,
                    title,
                    title,
                    mCalendar.getTimeInMillis(),
                    0);
        }
        if (result) {
            JiController.getsInstance().taskFinish("open_calendar_remind_reward");
            JiController.getsInstance().setLastSigmRemindTime(Utils.getLocalTime());
            LogUtils.debug(JiController.TAG, "日历提醒插入成功...");
            Toast.makeText(context, R.string.calendar_sign_remind_success,
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public static boolean tryInsertCalendarEvent(Context context) {
        int hasWriteCalendarPermission;
        try {
            // A runtime exception from the permission check is printed and treated as failure.
            hasWriteCalendarPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        if (hasWriteCalendarPermission == PackageManager.PERMISSION_GRANTED) {
            return insertSignRemindEvent(context);
        } else {
            // Only an Activity can show the permission request; any other context just returns
            // false.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions(((Activity) context),
                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                        SIGN_REQUEST_CALENDAR);

            }
        }

        return false;
    }
}

/*
 * Checks the task "open_calendar_remind_reward" against DeviceCalendar, a recording
 * ContentProvider registered under the "com.android.calendar" authority. Tapping the task asks for
 * both calendar permissions with request code 1201. The test answers that request itself by
 * calling onRequestPermissionsResult on the page. A denied answer must insert no rows and leave
 * the task UNDO. A granted answer must insert 30 rows and move the task to TO_BE_COLLECTED.
 */
package com.st.rewardsdk.taskmodule;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.st.rewardsdk.data.bean.TaskState;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** The device's calendar: keeps the events and reminders inserted. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static so the test can read what the provider instance built by Robolectric recorded.
         * Nothing clears it, so the counts below assume it starts empty.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Uses the row count as the new id, so each insert gets a distinct one: the first gets
            // 1, the second 2, and so on.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public boolean onCreate() { return true; }
        /**
         * The remaining operations return null or 0 and record nothing, since only inserts are
         * checked.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void remindersInsertedOnceThePermissionIsGranted() throws Exception {
        AppActivity activity = TaskPageTest.startApp();
        // Registered before the page opens, so any insert the task makes reaches DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        Activity page = TaskPageTest.openTaskPage(activity);
        String[] calendar = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

        // Refused: nothing inserted, the task waits.
        TaskListTest.clickTask(page, "open_calendar_remind_reward");
        // Confirms the page asked with 1201, so the results sent below carry the code it waits
        // for.
        assertEquals(1201, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(1201, calendar, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, DeviceCalendar.rows.size());
        assertEquals(TaskState.UNDO, TaskListTest.task("open_calendar_remind_reward").getTaskState());

        // Granted: 15 daily events, each with its reminder; the task is finished.
        TaskListTest.clickTask(page, "open_calendar_remind_reward");
        // Granted on the application as well, so a permission check made while handling the result
        // also sees them granted.
        shadowOf(activity.getApplication()).grantPermissions(calendar);
        page.onRequestPermissionsResult(1201, calendar, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // 30 rows is 15 events plus one reminder row for each.
        assertEquals(30, DeviceCalendar.rows.size());
        assertEquals(TaskState.TO_BE_COLLECTED, TaskListTest.task("open_calendar_remind_reward").getTaskState());
    }
}

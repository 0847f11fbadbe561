/*
 * Singleton SQLiteOpenHelper over "analy_events.db". insertEvent stores a record's type and JSON.
 * fetchTasks reads the oldest rows back as TaskRecords, putting the row id in startTime and the
 * fail count in state. deleteEvent and updateFailCount find rows by that id. Every public data
 * method catches exceptions, logs them, and returns an empty or partial list, -1, or false instead
 * of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylevio.base.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The queued events in SQLite: one row per event (queue type, JSON, failed uploads); the row id is
 * the record's startTime.
 */
public class EventDbManager extends SQLiteOpenHelper {
    private static final String TAG = "EventDbManager";
    private static final String TABLE = "events";
    private static EventDbManager instance;

    private EventDbManager(Context context) {
        // The database is at version 1 and onUpgrade is empty, so a version bump would leave the
        // existing table as it is.
        super(context.getApplicationContext(), "analy_events.db", null, 1);
    }

    public static synchronized EventDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventDbManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by _id gives insertion order. New rows start
        // with fail_count 0.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, json TEXT, fail_count INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The oldest rows first, at most limit.
     */
    public List<TaskRecord> fetchTasks(int limit) {
        List<TaskRecord> records = new ArrayList<>();
        // try-with-resources closes the cursor even if reading fails partway. In that case the
        // rows read so far are returned.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, type, json, fail_count FROM " + TABLE + " ORDER BY _id LIMIT ?",
                new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                TaskRecord record = new TaskRecord();
                // The row id travels in startTime, and that is the id deleteEvent and
                // updateFailCount need later.
                record.setStartTime(cursor.getLong(0));
                record.setTaskType(cursor.getInt(1));
                record.setJsonString(cursor.getString(2));
                // The failed-upload count is carried in the record's state field.
                record.setState(cursor.getInt(3));
                records.add(record);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "fetch failed: " + e);
        }
        return records;
    }

    /**
     * Returns the row id, or -1 when the insert failed.
     */
    public long insertEvent(TaskRecord record) {
        ContentValues values = new ContentValues();
        // fail_count is not set here, so the column default of 0 applies.
        values.put("type", record.getTaskTypeInt());
        values.put("json", record.getJsonString());
        try {
            // SQLiteDatabase.insert also returns -1 by itself on an insert error, besides the
            // catch below.
            return getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            LogUtils.error(TAG, "insert failed: " + e);
            return -1;
        }
    }

    public boolean deleteEvent(long id) {
        try {
            // Returns true only if a row was deleted; an unknown id gives false.
            return getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
        } catch (Exception e) {
            LogUtils.error(TAG, "delete failed: " + e);
            return false;
        }
    }

    public boolean updateFailCount(long id, int failCount) {
        ContentValues values = new ContentValues();
        values.put("fail_count", failCount);
        try {
            // As with delete, an id with no matching row returns false.
            return getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)}) > 0;
        } catch (Exception e) {
            LogUtils.error(TAG, "update failed: " + e);
            return false;
        }
    }
}

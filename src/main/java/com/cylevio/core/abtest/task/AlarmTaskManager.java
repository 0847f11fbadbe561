/*
 * Runs tasks from wake-up alarms. The first schedule call for a task key registers a broadcast
 * receiver for the task's action, and each call sets an alarm whose intent carries the key. When
 * the broadcast arrives, the receiver looks the task up by key, executes it and schedules the next
 * run: PERIOD tasks repeat every interval, and CLOCKING tasks fire once a day near a fixed hour.
 * The key-to-record map is the state that schedule, the receiver and cancelByKey share.
 */
package com.cylevio.core.abtest.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmTaskManager {

    private static final String EXTRA_TASK_KEY = "com.cylevio.core.ab.task.jhRkW";
    private static  AlarmTaskManager instance;

    private AlarmManager alarmManager;
    private Context context;
    /**
     * Keyed by TaskAbs.getKey; each entry pairs a task with the receiver that must be unregistered
     * on cancel.
     */
    private ConcurrentHashMap<String, TaskRecord> taskRecords;

    private class TaskRecord {
        TaskAbs task;
        BroadcastReceiver receiver;

        private TaskRecord(TaskAbs t, BroadcastReceiver re) {
            task = t;
            receiver = re;
        }
    }


    /**
     * With a null context every field stays null, so schedule and cancelByKey return without doing
     * anything.
     */
    private AlarmTaskManager(Context context) {
        if (context == null) return;
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        taskRecords = new ConcurrentHashMap<>();
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public synchronized static AlarmTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmTaskManager(context);
        }
        return instance;
    }

    public void schedule(TaskAbs task) {
        if (context == null || alarmManager == null || task == null || TextUtils.isEmpty(task.getAction()))
            return;
        if (taskRecords == null) return;
        synchronized (taskRecords) {
            // A receiver is registered only the first time a key is seen, so a task that
            // reschedules itself from its receiver reuses that receiver instead of stacking new
            // ones.
            if (!taskRecords.containsKey(task.getKey())) {
                taskRecords.put(task.getKey(), createRecord(task, context));
            }
        }

        Intent intent = new Intent(task.getAction());
        intent.putExtra(EXTRA_TASK_KEY, task.getKey());
        // Request code 0 and the same action match the earlier PendingIntent, so
        // FLAG_UPDATE_CURRENT refreshes its extras, and setting it again replaces the alarm
        // pending for that action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        task.setPendingIntent(pendingIntent);

        long triggerTime = task.getTriggerTime();
        try {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private TaskRecord createRecord(TaskAbs task, Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                String taskKey = intent.getStringExtra(EXTRA_TASK_KEY);
                // Broadcasts without an action or key are ignored, as are keys with no record and
                // tasks already cancelled.
                if (TextUtils.isEmpty(taskKey) || TextUtils.isEmpty(action)) {
                    return;
                }
                if (taskRecords == null) return;
                TaskRecord record;
                synchronized (taskRecords) {
                    record = taskRecords.get(taskKey);
                }
                if (record == null) return;

                TaskAbs t = record.task;
                if (t == null || t.isCancelled()) return;
                if (t.getType() == TaskAbs.TaskType.PERIOD) {
                    t.execute();
                    if (t.getInterval() > 0) {
                        // The next run is measured from when execute returns, e.g. an interval of
                        // 28800000 after execute ends at T gives T + 28800000.
                        long triggerTime = System.currentTimeMillis() + t.getInterval();
                        t.setTriggerTime(triggerTime);
                        schedule(t);
                    } else {
                        // An interval of zero or less ends the task and removes its receiver.
                        cancel(t);
                    }
                } else if (t.getType() == TaskAbs.TaskType.CLOCKING) {
                    // Example with hour 3: at 03:05 the task runs and the next trigger is tomorrow
                    // 03:00; at 14:20 it goes to tomorrow 03:00 without running; at 01:40 it adds
                    // 2 hours, and zeroing minutes and seconds gives 03:00 today.
                    Calendar calendar = Calendar.getInstance();

                    int hour = t.getHourOfDay();
                    int clunc = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    if (hour >= 0) {
                        // An alarm delivered up to ten minutes into the target hour still runs the
                        // task; later deliveries only move the trigger to the next day.
                        if (clunc == hour && minute < 10) {
                            t.execute();
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                        } else if (clunc >= hour) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                        } else {
                            calendar.add(Calendar.HOUR_OF_DAY, hour - clunc);
                        }
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);

                        t.setTriggerTime(calendar.getTimeInMillis());
                        schedule(t);
                    } else {
                        // A negative hour ends the task.
                        cancel(t);
                    }
                }
            }
        };

        // The filter matches the task's action, so this receiver sees every broadcast with that
        // action and the key extra picks the record.
        IntentFilter filter = new IntentFilter(task.getAction());
        context.registerReceiver(receiver, filter);
        return new TaskRecord(task, receiver);
    }

    /**
     * The record is removed before anything else, so a broadcast already queued finds no record
     * and does nothing; an empty or unknown key is a no-op.
     */
    public void cancelByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (taskRecords == null) {
            return;
        }
        TaskRecord record;
        synchronized (taskRecords) {
            record = taskRecords.remove(key);
        }
        if (record != null) {
            TaskAbs task = record.task;
            if (task != null) {
                task.setCancelled(true);
                PendingIntent pendingIntent = task.getPendingIntent();
                if (pendingIntent != null && alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
                task.clearPendingIntent();
            }
            BroadcastReceiver receiver = record.receiver;
            if (receiver != null) {
                // Unregistering uses the manager's stored context, the same one the receiver was
                // registered with.
                context.unregisterReceiver(receiver);
            }
        }
    }

    public void cancel(TaskAbs task) {
        if (task != null) {
           cancelByKey(task.getKey());
        }
    }


}

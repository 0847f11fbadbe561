/*
 * Turns each message on the scheduler's looper into one TaskScheduler or task-store call: flush
 * asks for the next task, exec runs the task id in arg1, store saves an event JSON under the
 * TaskType in arg1, and delete or save hands a list of TaskRecord rows to the store to remove or
 * keep for a retry. The send methods wrap each payload in its message. Because one Handler on one
 * looper handles all of them, the work runs one message at a time in the order the messages
 * arrive, except that exec messages wait for their delay.
 */
package com.cylevio.base.analy.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import unnamed.TaskRecord;

/**
 * The scheduler's one worker thread: stores events, runs the due task and keeps or deletes the
 * rows of a finished upload, in order.
 */
class TaskHandler extends Handler {
    /**
     * The what codes; each send method pairs one with its payload, and handleMessage switches on
     * the same values.
     */
    private static final int MSG_FLUSH = 1;
    private static final int MSG_EXEC = 2;
    private static final int MSG_STORE = 3;
    private static final int MSG_DELETE = 4;
    private static final int MSG_SAVE = 5;

    private final TaskScheduler scheduler;

    TaskHandler(TaskScheduler scheduler, Looper looper) {
        super(looper);
        this.scheduler = scheduler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FLUSH:
                scheduler.scheduleNext();
                break;
            case MSG_EXEC:
                scheduler.execTask(msg.arg1);
                break;
            case MSG_STORE:
                // arg1 holds the TaskType int, and getByInt maps any unknown value to common, so
                // an event with a bad int is still stored.
                scheduler.storeTask(TaskType.getByInt(msg.arg1), (JSONObject) msg.obj);
                break;
            case MSG_DELETE:
                // obj is the List<TaskRecord> that sendDeleteTasks put there; MSG_SAVE likewise
                // gets its list from sendSaveTasks.
                scheduler.getTaskStore().removeTasks((List<TaskRecord>) msg.obj);
                break;
            case MSG_SAVE:
                scheduler.getTaskStore().retryTasks((List<TaskRecord>) msg.obj);
                break;
            default:
                break;
        }
    }

    void sendFlush() {
        sendEmptyMessage(MSG_FLUSH);
    }

    /**
     * Replaces a task still waiting, so one task is due at a time.
     */
    void scheduleTask(int task, long delayMs) {
        // Dropping every pending MSG_EXEC first means a new call discards the old one. For
        // example, task 1 in 60000 ms followed by task 2 in 5000 ms runs only task 2.
        removeMessages(MSG_EXEC);
        sendMessageDelayed(obtainMessage(MSG_EXEC, task, 0), delayMs);
    }

    void sendNowTask(JSONObject json) {
        sendMessage(obtainMessage(MSG_STORE, TaskType.now.getTypeInt(), 0, json));
    }

    void sendCommonTask(JSONObject json) {
        sendMessage(obtainMessage(MSG_STORE, TaskType.common.getTypeInt(), 0, json));
    }

    void sendLazyTask(JSONObject json) {
        sendMessage(obtainMessage(MSG_STORE, TaskType.lazy.getTypeInt(), 0, json));
    }

    void sendDeleteTasks(List<TaskRecord> list) {
        sendMessage(obtainMessage(MSG_DELETE, list));
    }

    void sendSaveTasks(List<TaskRecord> list) {
        sendMessage(obtainMessage(MSG_SAVE, list));
    }
}

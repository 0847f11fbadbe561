/*
 * Uploads rows of the lazy type. They are sent either when their backlog grows past a threshold or
 * once a long interval has passed since the last lazy send. The reference time is kept in shared
 * preferences under last_lazy_task_active_time; getDelayMs seeds it and onTasksSent refreshes it
 * after each successful upload.
 */
package com.cylevio.base.analy.task;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import unnamed.TaskDatabase;
import unnamed.TaskRecord;

class LazyTask extends BaseTask {

    LazyTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    /**
     * Returns -1 when there are no lazy rows, and 5000 ms when the count exceeds getStatus
     * (default 80). Returns 0 when more than getDuration (default 7200000 ms) has passed since the
     * stored time. Otherwise it returns -1, so the scheduler does not pick lazy work yet.
     */
    long getDelayMs() {

        final int count = getLazyTaskCount();
        if (count <= 0) {
            return -1;
        }
        final TaskMetrics strategy = getConfig();
        final int limit = strategy.getStatus();
        final long interval = strategy.getDuration();

        if (limit < count) {
            return 5 * 1000;
        }

        final long nowTime = System.currentTimeMillis();
        long lastTime = app.getSharedPreferences().getLong(
                "last_lazy_task_active_time", 0);
        // The first check stores the current time, so a timed lazy send waits one full interval
        // after that check.
        if (lastTime == 0) {
            app.getSharedPreferences().edit().putLong("last_lazy_task_active_time", nowTime).apply();
            lastTime = nowTime;
        }
        // Math.abs makes a clock set back by more than the interval also count as elapsed.
        if (Math.abs(nowTime - lastTime) > interval) {
            return 0;
        }
        return -1;
    }

    int getLazyTaskCount() {
        return getTaskStore().countByType(TaskType.lazy);
    }


    public boolean runLazy() {
        if (!isRunning()) {
            return false;
        }
        boolean sentEvent = isSent();
        if (sentEvent) {
            return false;
        }

        final TaskMetrics strategy = getConfig();
        final TaskDatabase store = getTaskStore();

        final int limit =  strategy.getPriority();
        List<TaskRecord> list = store.getTasks(TaskType.lazy, limit);
        // A short batch is topped up with common rows up to the getPriority limit. For example, 10
        // lazy rows with a limit of 40 add up to 30 common rows.
        if (list.size() < limit) {
            final int count = limit - list.size();
            List<TaskRecord> list2 = store.getTasks(TaskType.common, count);
            list.addAll(list2);
        }
        uploadTasks(list);
        return true;
    }

    void addTask(final JSONObject paramsJson) {
        getTaskStore().addTask(TaskType.lazy, paramsJson);
    }

    /**
     * The interval restarts only on success, so a failed lazy upload does not push back the next
     * timed attempt.
     */
    @Override
    public void onTasksSent(List<TaskRecord> list) {
        super.onTasksSent(list);
        app.getSharedPreferences()
                .edit()
                .putLong("last_lazy_task_active_time",
                        System.currentTimeMillis()).commit();
    }

}

/*
 * Uploads rows of the now type on a fixed 5000 ms delay whenever any exist, and tops short batches
 * up with common rows. The scheduler checks this task before the common and lazy ones.
 */
package com.cylevio.base.analy.task;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import unnamed.TaskDatabase;
import unnamed.TaskRecord;

class NowTask extends BaseTask {

    NowTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    /**
     * The delay ignores network type and backlog: it is -1 with no rows and 5000 otherwise.
     */
    public long getDelayMs() {
        final int count = getNowTaskCount();
        if (count <= 0) {
            return -1;
        }
        return 5 * 1000;
    }

    int getNowTaskCount() {
        return getTaskStore().countByType(TaskType.now);
    }

    public boolean runNow() {
        if (!isRunning()) {
            return false;
        }
        boolean sentEvent = isSent();
        if (sentEvent) {
            return false;
        }
        TaskMetrics strategy = getConfig();
        TaskDatabase anaDB = getTaskStore();
        int limit = strategy.getPriority();
        List<TaskRecord> list = anaDB.getTasks(TaskType.now, limit);
        // An empty now table clears running and returns false. execTask then falls through to a
        // flush, and the scheduler chooses again.
        if (list.size() == 0) {
            running = false;
            return false;
        }
        if (list.size() < limit) {
            int count = limit - list.size();
            List<TaskRecord> list2 = anaDB.getTasks(TaskType.common, count);
            list.addAll(list2);
        }
        // Set before the upload, so no other batch is scheduled until a callback clears it.
        sent = true;
        uploadTasks(list);
        return true;
    }

    void addTask(final JSONObject paramsJson) {
        getTaskStore().addTask(TaskType.now, paramsJson);
    }
}

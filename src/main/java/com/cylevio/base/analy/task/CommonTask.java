/*
 * Sends rows of the common type in batches, and tells the scheduler how long to wait before the
 * next common upload based on backlog size and network type.
 */
package com.cylevio.base.analy.task;

import android.content.Context;

import com.cylevio.base.tools.NetworkInfo;

import java.util.List;

import org.json.JSONObject;

import unnamed.TaskDatabase;
import unnamed.TaskRecord;

class CommonTask extends BaseTask {

    CommonTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    /**
     * Returns -1 when there are no common rows. Returns 5000 ms when the backlog is larger than
     * getRetryCount, and otherwise the Wi-Fi or mobile interval. With default metrics, 100 rows
     * gives 5000, while 10 rows gives 30000 on Wi-Fi and 120000 on mobile.
     */
    public long getDelayMs() {
        final int count = getCommonTaskCount();
        if (count <= 0) {
            return -1;
        }
        final TaskMetrics strategy = getConfig();
        final long delay = NetworkInfo.isWifi(context) ? getConfig().getEndTime() : strategy.getStartTime();
        return strategy.getRetryCount() < count ? 5 * 1000 : delay;
    }

    int getCommonTaskCount() {
        return getTaskStore().countByType(TaskType.common);
    }

    /**
     * Returns false without uploading when this task is not chosen, is already sending, or has an
     * empty table. The empty case also clears running, so the scheduler can choose again.
     */
    public boolean runCommon() {
        if (!isRunning()) {
            return false;
        }
        boolean sentEvent = isSent();
        if (sentEvent) {
            return false;
        }
        TaskMetrics strategy = getConfig();

        TaskDatabase anaDB = getTaskStore();
        int limit =  strategy.getPriority();
        List<TaskRecord> list = anaDB.getTasks(TaskType.common, limit);
        if (list.size() == 0) {
            running = false;
            return false;
        }
        // A short batch is topped up with now rows. With the default limit of 40 and 25 common
        // rows, up to 15 now rows are added.
        if (list.size() < limit) {
            int count = limit - list.size();
            List<TaskRecord> list2 = anaDB.getTasks(TaskType.now, count);
            list.addAll(list2);
        }
        // Set before the upload, so scheduleNext will not start another batch until a callback
        // clears it.
        sent = true;
        uploadTasks(list);
        return true;
    }

    void addTask(final JSONObject paramsJson) {
        getTaskStore().addTask(TaskType.common, paramsJson);
    }

}

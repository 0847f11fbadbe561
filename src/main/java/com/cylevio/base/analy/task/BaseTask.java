/*
 * Shared base for the three upload task kinds. Each task has a running flag, which the scheduler
 * sets when it picks that task, and a sent flag for a batch in flight. Subclasses read a batch
 * from the scheduler's task store and hand it to an EventUploader, which reports back through the
 * two UploadCallback methods here. Both callbacks clear running and sent and then flush, so the
 * scheduler picks the next task. On failure the rows are kept and backoff grows; on success they
 * are deleted and backoff shrinks.
 */
package com.cylevio.base.analy.task;

import android.content.Context;

import java.util.List;

import unnamed.Analytics;
import unnamed.AnalyContext;
import unnamed.EventUploader;
import unnamed.TaskDatabase;
import unnamed.TaskRecord;
import unnamed.UploadCallback;

abstract class BaseTask implements UploadCallback {

    /**
     * Set to true only by TaskScheduler.scheduleNext for the chosen task. It is cleared when the
     * network drops, when another kind is chosen, when a callback arrives, or when a common or now
     * run finds no rows.
     */
    boolean running = false;
    /**
     * Common and now tasks set this before uploading. While any task has it set, scheduleNext
     * schedules nothing.
     */
    boolean sent = false;

    AnalyContext app;
    Context context;

    TaskScheduler scheduler;

    /**
     * Built with this task as its callback, so upload results come back to onTasksSent or
     * onTasksUploadFail.
     */
    private EventUploader uploader;
    private TaskMetrics config;
    private TaskDatabase taskStore;

    BaseTask(Context context, TaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
        this.app = Analytics.getInstance().getEnvironment();
        uploader = new EventUploader(this);
    }

    /**
     * Taken from the environment on first use and cached after that.
     */
    TaskMetrics getConfig() {
        if (config == null) {
            config = app.getTaskMetrics();
        }
        return config;
    }

    boolean isSent() {
        return sent;
    }

    public TaskDatabase getTaskStore() {
        if (taskStore == null) {
            taskStore = scheduler.getTaskStore();
        }
        return taskStore;
    }

    boolean isRunning() {
        return running;
    }

    public void stopRunning() {
        if (running) {
            running = false;
        }
    }

    @Override
    public void onTasksUploadFail(List<TaskRecord> list, String failText) {
        // The rows go back to be kept for another try, and backoff is advanced before the flags
        // reset, so the next scheduled delay includes the longer wait.
        scheduler.saveTasks(list);
        scheduler.startBackoff();
        running = false;
        sent = false;
        scheduler.onNetworkChanged(false);
    }

    void uploadTasks(List<TaskRecord> list) {
        uploader.uploadEvents(list);
    }

    @Override
    public void onTasksSent(List<TaskRecord> list) {
        // The uploaded rows are deleted, and the backoff is told of the success through
        // cancelLazy, before the flags reset and a flush asks for the next task.
        scheduler.sendTasks(list);
        scheduler.cancelLazy();
        running = false;
        sent = false;
        scheduler.onNetworkChanged(true);
    }
}

/*
 * Holds one scheduled task's state: action, key, trigger time, interval, cancel flag, pending
 * alarm intent and schedule type. The alarm manager reads and updates that state around each
 * subclass's execute.
 */
package com.cylevio.core.abtest.task;

import android.app.PendingIntent;
import android.content.Context;

public abstract class TaskAbs {
    protected Context context;
    private String action;
    private PendingIntent pendingIntent;

    private long triggerTime = 0;
    private long interval = 0;
    private boolean cancelled = false;
    private String key = null;

    /**
     * hourOfDay starts at 0 and type at PERIOD, and this class offers no setter for either.
     */
    private int hourOfDay = 0;
    private TaskType type = TaskType.PERIOD;

    //只在是CLOCKING模式下有效
    public int getHourOfDay() {
        return hourOfDay;
    }

    public TaskType getType() {
        return type;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }


    /**
     * Returns the value stored by setKey, while getKey returns the value stored by setAction; the
     * alarm manager uses getAction as the broadcast action and getKey as the record key.
     */
    public String getAction() {
        return key;
    }

    public String getKey() {
        return action;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Called after the alarm is cancelled so the cancelled task no longer holds the intent.
     */
    public void clearPendingIntent() {
        this.pendingIntent = null;
    }

    public TaskAbs(Context con) {
        this.hourOfDay = 0;
        this.context = con;
    }

    /**
     * Run by the alarm receiver on each delivery, and by IntervalTask at once when no last-run
     * time is stored.
     */
    public abstract void execute();

    //固定间隔执行模式,clocking模式每天固定时间点触发
    public enum TaskType {PERIOD, CLOCKING}

}

/*
 * Base for tasks that repeat at a fixed interval: it reads the stored last-run time from
 * preferences to choose when the first alarm fires, then hands itself to the alarm manager, which
 * repeats it every interval.
 */
package com.cylevio.core.abtest.task;

import android.content.Context;

import com.cylevio.base.tools.PrefsEditor;

public abstract class IntervalTask extends TaskAbs {

    PrefsEditor preferences;

    public IntervalTask(Context context,PrefsEditor preferences) {
        super(context);
        this.preferences = preferences;
    }

    /**
     * 任务执行间隔 以毫秒为单位
     */
    public void scheduleTask(String action, long interval, String timeKey, String task_key) {
        AlarmTaskManager alarm = AlarmTaskManager.getInstance(this.context);
        // The action argument ends up as the record key and task_key as the broadcast action,
        // because the TaskAbs getters return each other's field.
        setAction(action);
        long time = System.currentTimeMillis();
        long lastTime = preferences.getLong(timeKey, 0);
        // With no stored time the task runs now and fires after one interval; otherwise, with an
        // 8-hour interval, a last run 2 hours ago fires in 6 hours and one 10 hours ago fires now.
        if (lastTime == 0) {
            execute();
            time += interval;
        } else {
            long resultTime = lastTime + interval;
            if (resultTime >= time) {
                if (resultTime > time) {
                    time = resultTime;
                }
            }
        }
        setTriggerTime(time);
        setInterval(interval);
        setKey(task_key);

        alarm.schedule(this);
    }
}

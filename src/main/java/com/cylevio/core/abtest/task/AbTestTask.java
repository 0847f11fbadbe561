/*
 * Refreshes the shared A/B test holder every eight hours through the alarm scheduler, then tells
 * each registered listener, in list order, that a refresh happened.
 */
package com.cylevio.core.abtest.task;

import android.content.Context;

import com.cylevio.base.tools.PrefsEditor;

import java.util.ArrayList;

import unnamed.AbTestApi;
import unnamed.AbTestHolder;

public class AbTestTask extends IntervalTask {

    public final static String ACTION = "abtest_action_" + AbTestTask.class.getSimpleName();
    ArrayList<AbTestApi.OnRefreshListener> callbacks;

    public AbTestTask(Context context, ArrayList<AbTestApi.OnRefreshListener> callBacks, PrefsEditor preferences) {
        super(context, preferences);
        this.callbacks = callBacks;
    }

    public void startTask() {
        // 28800000 ms is 8 hours; since TaskAbs.getAction returns what was stored as the key,
        // ACTION becomes the broadcast action and "task_key_ab" the record key.
        scheduleTask("task_key_ab", 28800000L, "task_updata_time", AbTestTask.ACTION);
    }

    @Override
    public void execute() {
        AbTestHolder.instance.refresh();
        // A null listener list still refreshes the holder; only the notifications are skipped.
        if (callbacks == null) return;
        for (AbTestApi.OnRefreshListener callback : callbacks) {
            callback.onRefresh();
        }
    }

}

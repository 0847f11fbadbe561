/*
 * Posts one Runnable on the main looper that calls the listener and then reposts itself, so ticks
 * go on until stop removes it. The first tick comes one interval after start.
 */
package com.cylevio.base.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks its listener on the main thread every interval seconds between start and stop.
 */
public class RepeatTimer {

    public interface TimeTickListener {
        void onTimeTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int intervalSeconds = 1;
    private TimeTickListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeTick();
            }
            // The delay is read at each repost, so a setInterval call takes effect from the next
            // tick. A null listener still keeps the timer running.
            handler.postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public void setInterval(int seconds) {
        intervalSeconds = seconds;
    }

    public void setListener(TimeTickListener listener) {
        this.listener = listener;
    }

    public void removeListener(TimeTickListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void start() {
        // Removing the Runnable first stops repeated start calls from running two tick chains at
        // once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalSeconds * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}

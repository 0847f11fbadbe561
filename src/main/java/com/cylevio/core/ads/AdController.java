/*
 * Wraps one loaded ad for a slot. bind copies the slot's ids, keeps the config and loader, and
 * makes this controller the loader's listener; show, render and close then forward to the loader.
 * canShow combines the closed flag, an optional age limit counted from bind, and the loader's
 * readiness. An inner timer records start and pause times that the elapsed getters read, and show
 * reports revenue and pauses that timer before the loader shows.
 */
package com.cylevio.core.ads;

import android.view.ViewGroup;

import unnamed.AdBase;
import unnamed.AdConfig2;
import unnamed.AdLoader2;
import unnamed.AdSlot;

public class AdController {
    private AdConfig2 config;
    private AdBase adLoader;
    private int position;
    private int slotId;
    private int configureId;
    private int index;
    private AdLoader2 listener;
    private boolean paused;
    private boolean closed;
    private long showTime;
    private long intervalMs;
    /**
     * One timer per controller, restarted on each bind.
     */
    private AdTimer timer = new AdTimer();


    public AdController(AdLoader2 listener) {
        this.listener = listener;
    }

    public void markClosed() {
        this.closed = true;
    }


    public int getSlotId() {
        return slotId;
    }

    public int getConfigureId() {
        return configureId;
    }

    /**
     * False when the loaded ad carries its own size (banners), which names the style it has.
     */
    public boolean isStyleFixed() {
        // Reads the loader without a null check, so call it only after bind.
        return adLoader.getExtra() == null;
    }


    public boolean isAdInvalid() {
        return adLoader == null || adLoader.isAdNull();
    }

    public boolean isPaused() {
        return paused;
    }



    public void recycle() {
        close();
    }

    public void show() {
        if (adLoader == null) return;
        AdsLog.logInfo("展示:" + getStyle());
        // Revenue is reported and the timer's pause time recorded at the moment the ad is shown.
        release();
        adLoader.show();
    }


    public AdConfig2 getConfig() {
        return config;
    }

    public void resetTimer() {
        timer.start();
    }

    public int getPosition() {
        return position;
    }


    public long getPauseElapsed() {
        // The elapsed getters return 0 before a loader is bound and otherwise read the timer.
        if (adLoader == null) {
            return 0;
        }
        return timer.getPauseElapsed();
    }

    public int getIndex() {
        return index;
    }

    public long getTotalElapsed() {
        if (adLoader == null) {
            return 0;
        }
        return timer.getTotalElapsed();
    }

    public String getPlatformName() {
        return adLoader == null ? "" : adLoader.getUnitId();
    }

    /**
     * Without a loader nothing happens and closed stays false; markClosed sets the flag without
     * touching the loader.
     */
    public void close() {
        if (adLoader == null) {
            return;
        }
        closed = true;
        AdsLog.logInfo("关闭:" + getStyle());
        adLoader.closeAsync();
    }

    public long getPlayElapsed() {
        if (adLoader == null) {
            return 0;
        }
        return timer.getPlayElapsed();
    }

    public AdLoader2 getListener() {
        return listener;
    }

    public Style getStyle() {
        return config == null ? Style.unknown : config.getStyle();
    }

    public boolean isReady() {
        if (adLoader == null) return false;
        return adLoader.canShow();
    }

    public AdBase getAdLoader() {
        return adLoader;
    }

    public long getStopElapsed() {
        if (adLoader == null) {
            return 0;
        }
        return timer.getStopElapsed();
    }

    /**
     * The slot's values are copied. The loader gets this controller as its listener, and the show
     * time and timer restart from the bind.
     */
    public void bind(AdSlot slot, AdConfig2 config, AdBase loader, int index) {
        this.config = config;

        //具体的广告参数
        this.position = slot.getPositionId();
        this.slotId = slot.getModuleId();
        this.configureId = slot.getConfigureId();

        this.index = index;
        this.adLoader = loader;
        adLoader.setListener(this);

        this.showTime = System.currentTimeMillis();
        resetTimer();
    }

    public boolean canShow() {
        boolean can = !closed;
        // intervalMs is 0 by default, which skips the age check; with 30000, an ad bound 40 s ago
        // gives 40000 > 30000 and cannot show.
        if (can && intervalMs > 0) {
            can = (System.currentTimeMillis() - this.showTime) <= intervalMs;
        }
        if (can && isReady()) {
            return true;
        }
        return false;
    }

    public void render(ViewGroup group, int index) {
        if (adLoader == null) return;
        adLoader.showIn(group, index);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void release() {
        listener.reportAdRevenue();
        timer.pause();
    }

    /**
     * Times are epoch milliseconds, and the getters also write fields: getTotalElapsed records
     * stoppedAt, which the pause, stop and play getters use as their base until pause has run.
     * E.g. start at 1000 and pause at 4000 returns 3000, then getPauseElapsed at 6000 returns
     * 2000.
     */
    public class AdTimer {
        long startedAt;
        long pausedAt;
        long stoppedAt;
        long resumedAt;
        long totalMark;
        long pauseMark;

        void start() {
            startedAt = System.currentTimeMillis();
        }

        long getPauseElapsed() {
            totalMark = System.currentTimeMillis();
            return pausedAt > 0 ? totalMark - pausedAt : totalMark - stoppedAt;
        }

        long getStopElapsed() {
            resumedAt = System.currentTimeMillis();
            return pausedAt > 0 ? resumedAt - pausedAt : resumedAt - stoppedAt;
        }

        long getTotalElapsed() {
            stoppedAt = System.currentTimeMillis();
            return stoppedAt - startedAt;
        }

        long pause() {
            pausedAt = System.currentTimeMillis();
            return pausedAt - startedAt;
        }

        long getPlayElapsed() {
            pauseMark = System.currentTimeMillis();
            return pausedAt > 0 ? pauseMark - pausedAt : pauseMark - stoppedAt;
        }
    }
}

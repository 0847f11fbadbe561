/*
 * Records ad tracking events through AdEventLogger, stamping the times of the last request, show
 * and load and passing the elapsed time since the matching stamp. Call requestLoad first in a
 * cycle, because the show and failure events measure from the request stamp. markLoadStarted sets
 * the stamp that the three hide-load events measure from.
 */
package unnamed;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;

/**
 * 记录广告打点回调
 */
public class AdCallback {
    AdEntry adManager;
    long lastRequestTime = 0;
    long lastShowTime = 0;
    long lastLoadTime = 0;

    AdCallback(AdEntry adManager) {
        this.adManager = adManager;
    }

    /**
     * Each elapsed helper returns 0 while its stamp is unset, otherwise the absolute gap capped at
     * one hour; e.g. a stamp two hours old yields 3,600,000 ms.
     */
    private long elapsedSinceShow() {
        if (lastShowTime <= 0) {
            return 0;
        }
        return Math.min(Math.abs(System.currentTimeMillis() - lastShowTime), 60L * 60 * 1000);
    }

    private long elapsedSinceLoad() {
        if (lastLoadTime <= 0) {
            return 0;
        }
        return Math.min(Math.abs(System.currentTimeMillis() - lastLoadTime), 60L * 60 * 1000);
    }

    private long elapsedSinceRequest() {
        if (lastRequestTime <= 0) {
            return 0;
        }
        return Math.min(Math.abs(System.currentTimeMillis() - lastRequestTime), 60L * 60 * 1000);
    }

    /**
     * 广告开始loading 打点
     */
    void markLoadStarted() {
        lastLoadTime = System.currentTimeMillis();
        AdEventLogger.logShowLoad(adManager);
    }

    /**
     * 广告请求失败 打点
     */
    void scheduleLoad(AdError2 errorCode) {
        // Clearing the show stamp makes elapsedSinceShow return 0 until the next show time is
        // recorded.
        lastShowTime = 0;
        AdEventLogger.logFail(adManager, elapsedSinceRequest(), errorCode);
    }

    /**
     * 广告 load 与 没有load 请求 打点
     */
    void requestLoad(boolean load) {
        lastRequestTime = System.currentTimeMillis();
        AdEventLogger.logTrigger(adManager, load);
    }

    /**
     * 广告回传展示 打点
     */
    void scheduleShow(AdController controller) {
        lastShowTime = System.currentTimeMillis();
        AdEventLogger.logShow(adManager, elapsedSinceRequest(), controller);
    }

    /**
     * 用于广告 点击 打点
     */
    void scheduleShowAfterLoad(AdController controller) {
        lastShowTime = System.currentTimeMillis();
        AdEventLogger.logClick(adManager, elapsedSinceShow(), controller);
    }

    /**
     * 广告刷新 打点
     */
    void scheduleRefresh() {
        // The three hide-load events differ only in the code passed: 0 here, 1 for dismiss, and 2
        // with the error for the callback.
        AdEventLogger.logHideLoad(adManager, elapsedSinceLoad(), 0, null);
    }

    /**
     * 广告回传dismiss  打点
     */
    void scheduleDismiss() {
        AdEventLogger.logHideLoad(adManager, elapsedSinceLoad(), 1, null);
    }

    /**
     * 广告回传  callback
     */
    void scheduleCallback(AdError2 adError2) {
        AdEventLogger.logHideLoad(adManager, elapsedSinceLoad(), 2, adError2);
    }

}

/*
 * Wraps one loaded ad object of type AD with its unit id, style, listener and an optional
 * AdDisplay controller, and moves display work to the main thread. When a controller is set,
 * show() and showIn() hand the wrapper to it; without one, show() falls back to the prepareShow()
 * hook. canShow() can be called from any thread because it runs canShowAd() on the main thread.
 * close() and reset() clear the controller and the ad, after which hasAd() is false.
 */
package unnamed;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdDisplay;
import com.cylevio.core.ads.Style;

/**
 * 具体广告的封装，及提供展示的功能
 */
public abstract class AdBase<AD> {

    public Object extra = null;
    public AdController listener;
    public Style style;
    public AD ad;
    public AdDisplay adController;
    public String unitId;


    public AdBase(AD ad) {
        this.ad = ad;
    }

    public final boolean hasAd() {
        return ad != null;
    }


    public void closeAsync() {
        // Defers close() to the main thread, so the ad may still be present when this returns.
        ThreadUtils.postToMain(this::close);
    }

    /**
     * 展示广告
     */
    public final void show() {
        ThreadUtils.postToMain(() -> {
            if (adController != null) {
                adController.loadWith(this);
                adController.show();
            } else {
                try {
                    // Exceptions from prepareShow() are logged and swallowed here instead of
                    // escaping the posted main-thread task.
                    prepareShow();
                } catch (Exception e) {
                    LogUtils.error("AdsAPI", "广告展示失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告是否可用,可再次验证
     */
    public boolean canShow() {
        if (!hasAd()) return false;
        if (Looper.myLooper() == Looper.getMainLooper())
            return canShowAd(ad);

        // From other threads the check is posted to the main thread and this waits for its result.
        final boolean[] result = {false};
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.postToMain(() -> {
            try {
                result[0] = hasAd() && canShowAd(ad);
            } finally {
                done.countDown();
            }
        });
        try {
            // Blocks the calling thread until the posted check counts down. If the wait is
            // interrupted, the flag is restored and result stays false unless the check already
            // finished.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /**
     * 附加数据
     */
    public AdBase<AD> setExtra(Object obj) {
        this.extra = obj;
        return this;
    }

    public String getUnitId() {
        return unitId;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * 广告对象是否为空
     */
    public final boolean isAdNull() {
        return ad == null;
    }

    public final AdBase<AD> setUnitId(String pid) {
        this.unitId = pid;
        return this;
    }

    public final AdBase<AD> setStyle(Style adStyle) {
        this.style = adStyle;
        return this;
    }

    protected void reset() {
        adController = null;
        ad = null;
    }

    public final void setListener(AdController listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container, int position) {
        // Without a controller there is nothing to load into the container, so the call is
        // ignored.
        if (adController == null)
            return;

        ThreadUtils.postToMain(() -> adController.loadInto(container, position));
    }

    public final void close() {
        // With a controller, only the controller is closed and the fields cleared. reset(), and
        // any subclass override of it, runs only in the branch without a controller.
        if (adController != null) {
            adController.close();
            adController = null;
            ad = null;
        } else {
            reset();
        }
    }

    public boolean canShowAd(@NonNull AD ad) {
        return hasAd();
    }

    public void prepareShow() {

    }
}

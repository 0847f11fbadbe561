/*
 * Fans ad lifecycle events out to registered AdEventListener objects and logs each dispatch under
 * the "AdcAPI" tag. Listeners are added and removed through addListener and removeListener. Each
 * notify method walks an array snapshot of the list, so callbacks run in registration order.
 * Reward events reach only listeners that also implement AdRewardListener. A static helper builds
 * a thread-and-caller tag for log lines.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdEventListener;
import com.cylevio.core.ads.AdRewardListener;

import java.util.ArrayList;
import java.util.List;

public class AdListenerHub  {
    /**
     * Holds no null entries and no duplicates, as addListener enforces, and insertion order is
     * notification order.
     */
    private List<AdEventListener> listeners = new ArrayList<>();
    AdListenerHub(AdEntry callOut){
    }

    void notifyAdFinish(AdController controller) {
        LogUtils.info("AdcAPI","onAdFinish:call Out listener");
        // Iterating over toArray() instead of the list lets a listener remove itself or add others
        // during its callback without a ConcurrentModificationException, and such changes apply
        // from the next notification.
        for (Object listener : listeners.toArray()) {
            ((AdEventListener) listener).onAdFinish(controller);
            LogUtils.info("AdcAPI","onAdFinish:"+listener.toString());
        }
    }
    public void notifyAdShowed(AdController controller) {
        LogUtils.info("AdcAPI","onAdShowed:call Out listener");
        for (Object listener : listeners.toArray()) {
            ((AdEventListener) listener).onAdShowed(controller);
            LogUtils.info("AdcAPI","onAdShowed:"+listener.toString());
        }
    }

    public void removeListener(AdEventListener adEventListener) {
        this.listeners.remove(adEventListener);
    }

    public void addListener(AdEventListener listener) {
        // contains() compares with equals(), so adding an equal listener a second time is ignored,
        // and removing one that is absent does nothing.
        if (listener != null && !this.listeners.contains(listener)) {

            this.listeners.add(listener);
        }
    }
    void notifyAdClosed( AdController controller) {//同步通知
            LogUtils.info("AdcAPI","onAdClosed:call Out listener");
            for (Object listener : this.listeners.toArray()) {
                // Here the per-listener line is logged before the callback, and only when logging
                // is enabled.
                if(LogUtils.isEnabled())
                LogUtils.info("AdcAPI","onAdClosed:" + listener.toString());
                ((AdEventListener)listener).onAdClosed(controller);
            }

    }
    void notifyRewarded( AdController controller,RewardFlags flags) {
        LogUtils.info("AdcAPI","onRewarded:call Out listener");
        for(Object listener: this.listeners.toArray()) {
            // Listeners that implement only AdEventListener are skipped for rewards.
            if(listener instanceof AdRewardListener)   {
               ((AdRewardListener)listener).onRewarded(controller,flags);
               LogUtils.info("AdcAPI","onRewarded:"+listener.toString());
            }
        }

    }

    void notifyAdFail(AdError2 error) {
        for(Object listener:this.listeners.toArray()){
            ((AdEventListener)listener).onAdFail(error);
        }
    }

    void notifyAdClicked(AdController controller) {
        for(Object listener:this.listeners.toArray()){
            ((AdEventListener)listener).onAdClicked(controller);
        }
    }

    public static StringBuilder getCallerTag(){
            String tid = String.valueOf(Thread.currentThread().getId());

        StringBuilder tag = new StringBuilder();

        String kb = "unknown";

        StackTraceElement[] ste = new Throwable().fillInStackTrace().getStackTrace();

        // Skip logging frames to find the real caller
        for(int i = 3; i < ste.length; ++i) {

            // The scan starts at index 3, skipping this method's frame and the two frames above
            // it, and the first frame outside LogUtils names the caller; if no frame qualifies,
            // "unknown" remains.
            if(!ste[i].getClassName().equals(LogUtils.class.getName())) {

                kb = ste[i].getClassName();

                // 46 and 36 are the char codes of '.' and '$', so "com.example.Outer$Inner"
                // becomes "Outer$Inner" and then "Inner", and a method named run then gives
                // "Inner.run".
                kb = kb.substring(kb.lastIndexOf(46) + 1);

                kb = kb.substring(kb.lastIndexOf(36) + 1);

                kb = kb + "." + ste[i].getMethodName();

                break;
            }
        }

             // For thread id 12 this yields "[12]<Inner.run>".
             return tag.append('[').append(tid).append(']').append('<').append(kb).append('>');

    }
}

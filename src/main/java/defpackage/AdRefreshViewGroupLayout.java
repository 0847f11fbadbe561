/*
 * Counts seconds while the banner is attached and asks its AdManager slot to reload the ad once
 * the configured interval has passed, and also on every click. A RepeatTimer created on first
 * attach drives onTimeTick, detaching stops it and a later attach starts it again. bindAd reads
 * the slot's refresh seconds and resets the count, and unbindAd takes this view off the timer.
 * isExposed also requires the last visibility reported to this view to be VISIBLE.
 */
package defpackage;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.RepeatTimer;
import com.cylevio.core.ads.AdController;

import unnamed.AdEntry;
import unnamed.AdManager;

public class AdRefreshViewGroupLayout extends AdViewGroupLayout implements RepeatTimer.TimeTickListener {
    /**
     * Zero or less turns timed refresh off, and bindAd keeps the previous value when the slot or
     * its adConfig is missing.
     */
    int refreshInterval=2*60;//多少秒后重新加载广告，默认为2分钟
    RepeatTimer refreshTimer;

    public AdRefreshViewGroupLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * 手动请求广告刷新
     */
    public void requestRefresh(){
        if (adData!=null){
            int position = adData.getPosition();
            // findSlot may return null, so the slot is checked before use.
            AdEntry slot= AdManager.getInstance().findSlot(position);
            if (slot!=null){
                slot.refresh();
            }
        }
    }
    /**
     * onTimeTick keeps counting even when refresh is off. bindAd and each timed refresh reset it
     * to 0, but a click does not.
     */
    int elapsedSeconds;
    @Override
    public void onTimeTick() {
       elapsedSeconds++;
        LogUtils.debug("AdcAPI","banner计时："+elapsedSeconds);
        if (refreshInterval<=0){
            return;
        }
        // The test is strictly greater, so with 120 the refresh fires on tick 121 and the count
        // restarts from 0.
        if (elapsedSeconds>refreshInterval){
            LogUtils.debug("AdcAPI","banner计时：到时，请求");
            elapsedSeconds=0;
            requestRefresh();
        }
    }

    @Override
    public void unbindAd() {
        super.unbindAd();
        LogUtils.debug("AdcAPI","onUnBinAd：");
        // refreshTimer is still null if the view was never attached.
        if(refreshTimer!=null){
            refreshTimer.removeListener(this);
        }
    }

    @Override
    public void onAdClicked(AdController adController) {
        super.onAdClicked(adController);
        LogUtils.debug("AdcAPI","onAdClicked：");
        requestRefresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach creates and configures the timer; every attach starts it, after a
        // detach has stopped it.
        if(refreshTimer==null){//间隔一秒计时
            refreshTimer=new RepeatTimer();
            refreshTimer.setInterval(1);
            refreshTimer.setListener(this);
        }
        refreshTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(refreshTimer!=null){
            refreshTimer.stop();
        }
    }

    /**
     * Starts at 0, which equals View.VISIBLE, so the view counts as visible until a change is
     * reported; changedView may be an ancestor rather than this view.
     */
    int visibility;
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
        LogUtils.debug("AdcAPI","onVisibilityChanged："+this.visibility);
    }

    public void setShowSecond(int second){
        // For example, with refreshInterval 120, setShowSecond(100) makes the next timed refresh
        // come 21 ticks later.
        this.elapsedSeconds=second;
    }

    @Override
    public boolean isExposed() {
        return visibility==VISIBLE&&getVisibility()==VISIBLE;
    }

    @Override
    public void bindAd(AdController adController) {
        super.bindAd(adController);
        LogUtils.debug("AdcAPI","onBinAdfinish：");
        // unbindAd removed this listener, so setting it again resumes counting for the new ad when
        // the timer already exists.
        if(refreshTimer!=null){
            refreshTimer.setListener(this);
        }
        if(adData !=null){
            int position = adData.getPosition();
            AdEntry slot= AdManager.getInstance().findSlot(position);
            if (slot!=null&&slot.getSettings().adConfig!=null){
                int secondGap=slot.getSettings().adConfig.getRefreshSeconds();
                if (secondGap>0){
                    // A positive value is raised to at least 10, so 5 becomes 10 and 30 stays 30.
                    refreshInterval=Math.max(10,secondGap);
                }else {
                    refreshInterval=0;
                }
            }
        }
        elapsedSeconds=0;
    }

    public AdRefreshViewGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRefreshViewGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdRefreshViewGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}

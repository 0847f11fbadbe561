/*
 * Makes this view the event listener for its bound ad's position in AdManager. bindAd registers it
 * once super has stored adData, and unbindAd unregisters it. The event callbacks do nothing here,
 * so subclasses override only the ones they need, as the refreshing banner does for clicks.
 */
package defpackage;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdEventListener;
import com.cylevio.core.ads.AdError2;

import unnamed.AdManager;

public class AdViewGroupLayout extends CombinationAdLayout implements AdEventListener {


    public AdViewGroupLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void unbindAd() {
        // This has to run before super.unbindAd, which clears adData and with it the position
        // needed to unregister.
        if(adData!=null){
            int position = adData.getPosition();
            AdManager.getInstance().unregisterEventListener(position,this);
        }
        super.unbindAd();
    }

    @Override
    public void onAdShowed(AdController adController) {

    }

    @Override
    public void onAdFinish(AdController adController) {

    }

    @Override
    public void onAdFail(AdError2 adError2) {

    }

    @Override
    public void onAdClosed(AdController adController) {

    }

    @Override
    public void onAdClicked(AdController adController) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void bindAd(AdController adController) {
        super.bindAd(adController);
        // adData has just been set by super.bindAd. This adds this view as the listener for its
        // position.
        if(adData!=null){
            int position = adData.getPosition();
            AdManager.getInstance().registerEventListener(position,this);
        }
    }

    public AdViewGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdViewGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * Base listener for rewarded ads tied to one ad position. It logs every callback, and for clicks,
 * shows and granted rewards it sends a statistics event built from a subclass-supplied key plus
 * the current StaticsAD tag. Clicks and granted rewards also report a finished task to
 * JiController. These task reports go out even when no statistics event is sent. The tag can be
 * replaced through updateADTag, so later events pick up the new codes and parameters.
 */
package com.st.rewardsdk.luckmodule.base.ad;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdRewardListener;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;

import java.util.Map;

import unnamed.RewardFlags;

/**
 * 广告回调
 */

public abstract class BaseLuckyADListenter implements AdRewardListener {
    /**
     * 关联的广告位
     */
    public int adPosition;

    protected static final String TAG = "LuckyControllerADListenter";

    /**
     * Supplies both event codes and the extra parameters; while it is null, no statistics event is
     * sent for any callback.
     */
    @Nullable
    protected StaticsAD ADTag;

    public BaseLuckyADListenter(int adPosition, @Nullable StaticsAD ADTag) {
        this.adPosition = adPosition;
        this.ADTag = ADTag;
    }

    @Override
    public void onAdClicked(AdController adController) {
        LogUtils.debug(TAG, getClass().getSimpleName() + this.hashCode() + " onAdClick");
        String key = getAdClickKey();
        if(suitADStatic(key)){
            StaticsHelper.staticEvent(key, getADStaticEbk1(), getADStaticEbk2(), getADStaticParms());
        }
        // Runs whatever suitADStatic returned, so a click counts toward the task even without a
        // tag or key.
        JiController.getsInstance().taskFinish("click_ad_reward");
    }


    /**
     * 获取广告点击统计key
     */
    protected abstract String getAdClickKey();


    @Override
    public void onAdFail(AdError2 adError2) {
        LogUtils.debug(TAG, getClass().getSimpleName() + this.hashCode() + " onAdFail");
    }

    @Override
    public void onAdShowed(AdController adController) {
        LogUtils.debug(TAG, getClass().getSimpleName() + this.hashCode() + " onAdShow");
        String key = getAdShowKey();
        if(suitADStatic(key)){
            StaticsHelper.staticEvent(key, getADStaticEbk1(), getADStaticEbk2(), getADStaticParms());
        }
    }

    /**
     * 获取广告显示统计key
     */
    protected abstract String getAdShowKey();

    @Override
    public void onAdClosed(AdController adController) {
        LogUtils.debug(TAG, getClass().getSimpleName() + this.hashCode() + " onAdClose");
    }

    protected abstract String getAdDestroyKey();

    @Override
    public void onAdFinish(AdController adController) {
        LogUtils.debug(TAG, getClass().getSimpleName() + this.hashCode() + " onAdFinish");
    }

    @Override
    public void onRewarded(AdController adController, RewardFlags rewardFlags) {
        LogUtils.debug(TAG, getClass().getSimpleName() + this.hashCode() + " onRewarded");
        // Only an enabled reward sends the rewarded event and the video task; otherwise this
        // callback just logs.
        if (rewardFlags.isEnabled()) {
            //奖励发放

             String key = getAdRewardedKey();
             if(suitADStatic(key)){
                 StaticsHelper.staticEvent(key, getADStaticEbk1(), getADStaticEbk2(), getADStaticParms());
             }
            JiController.getsInstance().taskFinish("watch_reward_video");
        }
    }

    protected abstract String getAdRewardedKey();

    public String getADStaticEbk1(){
        // Falls back to an empty string, not null, when the tag or its code is missing;
        // getADStaticEbk2 does the same for the second code.
        return ADTag!=null&&!TextUtils.isEmpty(ADTag.staticsEbk1)?ADTag.staticsEbk1:"";
    }
    private String getADStaticEbk2(){
        return ADTag!=null&&!TextUtils.isEmpty(ADTag.staticsEbk2)?ADTag.staticsEbk2:"";
    }
    private Map<String, String> getADStaticParms(){
        // An empty map is passed on as null, the same as a missing one.
        return ADTag!=null&&ADTag.staticParmMap!=null&&!ADTag.staticParmMap.isEmpty()?ADTag.staticParmMap:null;
    }

    private boolean suitADStatic(String key){
        // Needs both a non-empty key and a tag: a key with a null ADTag gives false, and so does a
        // tag with an empty key.
        boolean suit = !TextUtils.isEmpty(key)&&ADTag!=null;
        LogUtils.debug(TAG,"suitADStatic: "+suit);
        return suit;
    }

    /**
     * 更新广告配置
     */
    public void updateADTag(@Nullable StaticsAD ADTag){
        LogUtils.debug(TAG,"更新广告统计配置 "+(ADTag!=null?ADTag.hashCode():"null"));
        this.ADTag = ADTag;
    }
}

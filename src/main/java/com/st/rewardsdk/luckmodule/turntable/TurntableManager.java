/*
 * Singleton front for the turntable reward feature. `initAndVerifyData` builds one
 * `ITurntableData`; after that, almost every query or update first passes `checkData`, and returns
 * a fallback (null, -1, 0, false or true) when the data is missing or failed to load. Coin credits
 * go through `addCoin` to `JiController`, and coin and turn changes reach registered listeners
 * through `TurntableObserverManager`. Four ad listeners, one per ad slot, are created lazily and
 * registered with `TurntableADManager` on first show. A `Handler` runs a self-rescheduling task at
 * the next data-change time, which can trigger a fresh init.
 */
package com.st.rewardsdk.luckmodule.turntable;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.ad.BaseLuckyADListenter;
import com.st.rewardsdk.luckmodule.base.ad.StaticsAD;
import com.st.rewardsdk.luckmodule.base.data.config.IBaseLuckyData;
import com.st.rewardsdk.luckmodule.base.manager.BaseLuckyManager;
import com.st.rewardsdk.luckmodule.turntable.ab.TurntableAB;
import com.st.rewardsdk.luckmodule.turntable.ad.ITurntableRewardAdListener;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableBannerAdListenter;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableRewardAdListenter;
import com.st.rewardsdk.luckmodule.turntable.bean.DailyReward;
import com.st.rewardsdk.luckmodule.turntable.bean.ExtraReward;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.data.ITurntableData;
import com.st.rewardsdk.luckmodule.turntable.data.TurnResultGenerateTool;
import com.st.rewardsdk.luckmodule.turntable.data.TurntableData;
import com.st.rewardsdk.luckmodule.turntable.data.TurntableDataChangeCallback;
import com.st.rewardsdk.luckmodule.turntable.manager.DataChangeRunnable;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.TurntableADManager;
import com.st.rewardsdk.luckmodule.turntable.manager.TurntableObserverManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.DataChangeRunnableCallback;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;

import java.util.List;

import unnamed.AbTestApi;

public class TurntableManager extends BaseLuckyManager implements ITurntableManager {

    public final static String TAG = "LuckyController_TurntableManager";
    /**
     * Created only on the first init and kept when `checkDataNeedToUpdate` re-inits with
     * `isFirstInit` false, so listeners registered earlier keep receiving notifications.
     */
    private TurntableObserverManager mTurntableObserverManager;

    /**
     * Null until the first init and replaced on every init; `checkData` treats a null or
     * unsuccessfully initialised instance as unavailable.
     */
    private ITurntableData mITurntableData;

    /**
     * `new Handler()` binds to the Looper of the thread running init. `onInitDestory` clears its
     * queue and sets it to null.
     */
    private Handler mHandler;
    /**
     * Built lazily once by `startToCountDownDataChangeTime` and reused by later calls.
     */
    private DataChangeRunnable mDataRunnable;

    /**
     * Each of these four listeners is created on the first show for its slot and registered with
     * `TurntableADManager`. `onInitDestory` unregisters it and sets it to null.
     */
    private TurntableBannerAdListenter mTurnListBannerAdListenter;
    private TurntableBannerAdListenter mRewardDialogBannerAdListenter;
    private TurntableBannerAdListenter mRewardGiftBoxBannerAdListenter;
    private TurntableRewardAdListenter mTurntableRewardAdListenter;


    /**
     * Holder idiom: the JVM creates `INSTANCE` when `getInstance` first touches `Holder`, with
     * class loading giving one instance across threads.
     */
    private static class Holder{
        private static final TurntableManager INSTANCE = new TurntableManager();
    }

    private TurntableManager(){

    }

    public static TurntableManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected boolean initAndVerifyData(Context context, boolean isFirstInit, boolean useDefaultData) {
        LogUtils.debug(TAG, "第一次初始化 = " + isFirstInit);
        if(isFirstInit){
            try{
                onInitDestory();
            }
            catch (Exception e){
                LogUtils.warn(TAG, "二次初始化时候，销毁旧数据发生异常！！！！！！！！！！！！");
                e.printStackTrace();
            }
        }

        mITurntableData = new TurntableData(context, useDefaultData);
        boolean initSucceed = mITurntableData.isInitSuccess();
        if(initSucceed){
            if(isFirstInit){
                mTurntableObserverManager = new TurntableObserverManager();
            }
            mHandler = new Handler();

            startToCountDownDataChangeTime();
        }

        return initSucceed;
    }

    @Override
    public void checkDataNeedToUpdate() {
        if(checkData()){
            mITurntableData.checkDataNeedToUpdate(new TurntableDataChangeCallback() {
                @Override
                public void UpdateDayToNextDay() {
                    // 更新数据 重新InitData
                    init(applicationContext, false, true);
                }
            });
        }
    }

    @Override
    public TurntableAB getTurntableAB() {
        TurntableAB ab = null;
        if(checkData()){
            int abbeanid = mITurntableData.getTurntableAbBeanId();
            if(abbeanid > 0){
                ab = AbTestApi.getInstance().getConfig(abbeanid, TurntableAB.class);
            }
            else{
                LogUtils.debug(TAG, TurntableManager.class.getSimpleName() + ":TurntableAB 业务ID未配置");
            }
            if(ab == null){
                ab = new TurntableAB();
            }
        }
        return ab;
    }

    @Override
    public List<TurnResult> getTurntableData(){
        return checkData() ? mITurntableData.getTurntableData() : null;
    }



    /**
     * 获取是否可以继续 转盘转
     * @return
     */
    @Override
    public boolean isCanFreeTurntableTurn() {
        return checkData() ? mITurntableData.isCanFreeTurntableTurn() : false;
    }

    /**
     * 获取是否可以继续 转盘转
     * @return
     */
    @Override
    public boolean isCanRewardTurntableTurn() {
        return checkData() ? mITurntableData.isCanRewardTurntableTurn() : false;
    }

    @Override
    public int getShowFreeTurnNum() {
        // -1 marks unavailable data, so callers can tell it apart from 0 turns left.
        return checkData() ? mITurntableData.getFreeTurnRemainingNum() : -1;
    }

    @Override
    public int getTurntableResultPosition() {
        // Logs the position together with the name `TurnResultGenerateTool` maps it to; the
        // position is returned unchanged, and -1 means no data.
        if(checkData()){
            int result = mITurntableData.getTurntableResultPosition();
            LogUtils.debug(TAG, "转盘结果 Result: " + result + " = " + TurnResultGenerateTool.getNameFromPosition(result));
            return result;
        }
        return -1;
    }


    @Override
    public DailyReward getDailyRewardData(){
        return checkData() ? mITurntableData.getDailyRewardData() : null;
    }

    @Override
    public TurnResult getTurnResultByPosition(int position){
        return checkData() ? mITurntableData.getTurnResultByPosition(position) : null;
    }

    @Override
    public int getRewardNumByPosition(int position){
        return checkData() ? mITurntableData.getRewardNumByPosition(position) : 0;
    }

    @Override
    public List<ExtraReward> getExtraRewardDatas(){
        return checkData() ? mITurntableData.getExtraRewardDatas() : null;
    }

    @Override
    public long getAllCoins() {
        // Reads the coin total straight from `JiController`, with no `checkData` gate, so it
        // answers even before turntable data loads.
        return JiController.getsInstance().getGainCoin();
    }

    @Override
    public int getALLPassTurnNum(){
        return checkData() ? mITurntableData.getALLPassTurnNum() : 0;
    }

    @Override
    public void updateExtraRewardedToPosition(int position){
        if(checkData()){
            long coin = mITurntableData.updateExtraRewardedToPosition(position);
            if(coin > 0){
                addCoin(coin);
                this.mITurntableData.addExtraRewardedCoin(coin);
                StaticsHelper.TURNTABLE_GOLD_REWARD((int)coin, 3);
                if(mTurntableObserverManager != null){
                    mTurntableObserverManager.notifyRewardCoin(getRewardCoin());
                }

            }
        }
    }

    /**
     * 对于 当前结果下的 即将获得的硬币
     * @return
     */
    @Override
    public long getRewardCoin() {
        return checkData() ? mITurntableData.getRewardCoin() : 0;
    }




    /**
     * 对于转盘完成后，新的数据落实
     */
    @Override
    public void finishTurntableOneTime(int position){
        if(checkData()){
            int nowTurns = mITurntableData.finishTurntableOneTime(position);
            if(nowTurns > 0){
                mITurntableData.checkExtraRewarded();

                long coins = mITurntableData.checkDailyRewarded(nowTurns);
                if(coins > 0){
                    addCoin(coins);
                    StaticsHelper.TURNTABLE_GOLD_REWARD((int)coins, 4);
                }
                if(mTurntableObserverManager != null){
                    if(coins > 0) {
                        this.mTurntableObserverManager.notifyRewardCoin(mITurntableData.getRewardCoin());
                    }
                    mTurntableObserverManager.notifyTurnsChange(nowTurns);
                }

            }
        }
    }

    @Override
    public void setTurntableAutoOpen(boolean open){
        if(checkData()){
            mITurntableData.setTurntableSwitchOpen(open);
        }
    }

    @Override
    public boolean isTurntableAutoOpen(){
        // Falls back to true (auto-open on) when data is unavailable.
        return checkData() ? mITurntableData.getTurntableSwitchOpen() : true;
    }

    /**
     * 请先检验数据 再加金币
     * @param coinNum
     */
    @Override
    public void addCoin(long coinNum){
        if((checkData())
                && (JiController.getsInstance().isTimeCorrect())
                ) {
            LogUtils.debug(TAG, "加金币:"+coinNum);
            JiController.getsInstance().addCoin(coinNum);
        }
        else{
            LogUtils.debug(TAG, "加金币:校验失败，无效");
        }
    }



    /**
     * 注册数据监听
     * @param listenter
     */
    @Override
    public void registerTurnDataChangeListener(ITurntableDataUpdateListenter listenter){
        // Silently ignored before a successful first init, since the observer manager does not
        // exist yet.
        if(checkData() && mTurntableObserverManager != null)
            mTurntableObserverManager.registerTurnDataChangeListener(listenter);
    }

    /**
     * 注销数据监听
     * @param listenter
     */
    @Override
    public void unRegisterTaskDataChangeListener(ITurntableDataUpdateListenter listenter){
        if(checkData() && mTurntableObserverManager != null)
            mTurntableObserverManager.unRegisterTaskDataChangeListener(listenter);
    }





    @Override
    public void onInitDestory(){

        if(mTurnListBannerAdListenter != null){
            TurntableADManager.removeLifecycleListener(mTurnListBannerAdListenter.adPosition, mTurnListBannerAdListenter);
            mTurnListBannerAdListenter = null;
        }
        if(mRewardDialogBannerAdListenter != null){
            TurntableADManager.removeLifecycleListener(mRewardDialogBannerAdListenter.adPosition, mRewardDialogBannerAdListenter);
            mRewardDialogBannerAdListenter = null;
        }

        if(mRewardGiftBoxBannerAdListenter != null){
            TurntableADManager.removeLifecycleListener(mRewardGiftBoxBannerAdListenter.adPosition, mRewardGiftBoxBannerAdListenter);
            mRewardGiftBoxBannerAdListenter = null;
        }
        if(mTurntableRewardAdListenter != null){
            TurntableADManager.removeLifecycleListener(mTurntableRewardAdListenter.adPosition, mTurntableRewardAdListenter);
            mTurntableRewardAdListenter = null;
        }

        if(mHandler != null){
            try {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeTurnListBanner(ViewGroup adcontainer){
        // Not gated by `checkData`: `mITurntableData` must already be set, or this dereference
        // fails. Clearing the listener's tag afterwards detaches the statistics object of the
        // removed ad.
        TurntableADManager.removeAd(mITurntableData.getPositionTurnList(), adcontainer);
        if(mTurnListBannerAdListenter != null){
            mTurnListBannerAdListenter.updateADTag(null);
        }
    }

    @Override
    public void removeRewardDialogBanner(ViewGroup adcontainer){
        TurntableADManager.removeAd(mITurntableData.getPositionRewardDialog(), adcontainer);
        if(mRewardDialogBannerAdListenter != null){
            mRewardDialogBannerAdListenter.updateADTag(null);
        }
    }

    @Override
    public void removeRewardGiftBoxBanner(ViewGroup adcontainer){
        TurntableADManager.removeAd(mITurntableData.getPositionRewardGiftBox(), adcontainer);
        if(mRewardGiftBoxBannerAdListenter != null){
            mRewardGiftBoxBannerAdListenter.updateADTag(null);
        }
    }

    @Override
    public void loadShowRewardGiftBoxBanner(){
        TurntableADManager.loadNativeAd( mITurntableData.getPositionRewardGiftBox());
    }


    @Override
    public void loadRewardAd(Activity activity){
        if(checkData()){
            TurntableADManager.loadRewardAd(mITurntableData.getPositionRewardVideo(), activity);
        }
    }

    @Override
    public boolean hadCacheRewardGiftBoxBanner(){
        return TurntableADManager.hadCache(mITurntableData.getPositionRewardGiftBox());
    }

    @Override
    public int getRewardDialogBannerADPositon() {
        return checkData() ? mITurntableData.getPositionRewardDialog() : 0;
    }


    @Override
    public void handleStartTurnListBanner(ViewGroup adcontainer) {
    }

    @Override
    public void handleStopTurnListBanner(ViewGroup adcontainer) {
    }

    @Override
    public void showTurnListBanner(ViewGroup adcontainer, StaticsAD newad) {
        // Shows first, then makes sure a listener exists for this position. Each call replaces the
        // listener's tag with `newad`, so lifecycle events are attributed to the latest shown ad.
        int adPosition = mITurntableData.getPositionTurnList();
        TurntableADManager.showNativeAd(adPosition,
                adcontainer, R.layout.ad_turnlist_big_layout);
        if(mTurnListBannerAdListenter == null){
            mTurnListBannerAdListenter = new TurntableBannerAdListenter(adPosition, null);
            TurntableADManager.addLifecycleListener(adPosition, mTurnListBannerAdListenter);
        }
        mTurnListBannerAdListenter.updateADTag(newad);
    }

    @Override
    public void showRewardDialogBanner(ViewGroup adcontainer, StaticsAD newad) {
        int adPosition = mITurntableData.getPositionRewardDialog();
        TurntableADManager.showNativeAd(adPosition,
                adcontainer, R.layout.ji_ad_big_banner_layout);
        if(mRewardDialogBannerAdListenter == null){
            mRewardDialogBannerAdListenter = new TurntableBannerAdListenter(adPosition, null);
            TurntableADManager.addLifecycleListener(adPosition, mRewardDialogBannerAdListenter);
        }
        mRewardDialogBannerAdListenter.updateADTag(newad);
    }

    @Override
    public void showRewardGiftBoxBanner(ViewGroup adcontainer, StaticsAD newad) {
        int adPosition = mITurntableData.getPositionRewardGiftBox();

        // Unlike the other two banners, the listener is registered and tagged before
        // `showNativeAd` is called.
        if(mRewardGiftBoxBannerAdListenter == null){
            mRewardGiftBoxBannerAdListenter = new TurntableBannerAdListenter(adPosition, null);
            TurntableADManager.addLifecycleListener(adPosition, mRewardGiftBoxBannerAdListenter);
        }
        mRewardGiftBoxBannerAdListenter.updateADTag(newad);

        TurntableADManager.showNativeAd(adPosition,
                adcontainer, R.layout.ad_giftbox_big_layout);
    }


    @Override
    public boolean showRewardAd(Activity activity, StaticsAD newad, ITurntableRewardAdListener adListenter){
        // One reward listener is shared by all calls. Each call swaps in the new tag and the
        // caller's `adListenter`, so only the most recent caller's listener is current. The
        // boolean is whatever `TurntableADManager.showRewardAd` reports.
        int adPosition = mITurntableData.getPositionRewardVideo();
        if(mTurntableRewardAdListenter == null){
            mTurntableRewardAdListenter = new TurntableRewardAdListenter(adPosition, null, null);
            TurntableADManager.addLifecycleListener(adPosition, mTurntableRewardAdListenter);
        }
        mTurntableRewardAdListenter.updateADTag(newad);
        mTurntableRewardAdListenter.updateRewardAdListener(adListenter);
        return TurntableADManager.showRewardAd(adPosition, activity, mTurntableRewardAdListenter);
    }

    /**
     * Clears all pending handler work, then lazily builds the callback and runnable and posts the
     * runnable after the remaining time. For example, 3,600,000 ms logs 3600 seconds. A remaining
     * time of 0 or less (including missing data) schedules nothing. Does nothing when no handler
     * exists.
     */
    protected void startToCountDownDataChangeTime() {
        if(mHandler != null){
            try {
                mHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(mDataRunnable == null){
                if(mDataCallback == null){
                    mDataCallback = new DataChangeRunnableCallback() {
                        @Override
                        public void run(DataChangeRunnable runnable) {
                            // When it fires, the task recomputes the remaining time and reposts
                            // itself on the handler held at that moment. After that it runs
                            // `checkDataNeedToUpdate`, which may re-init, and broadcasts the turn
                            // count. A non-positive time stops the chain.
                            if(checkData()) {
                                long time = getNextDataChangeRemainTime();
                                if(time <= 0){
                                    return;
                                }

                                if (mHandler != null) {
                                    mHandler.removeCallbacks(runnable);
                                    mHandler.postDelayed(runnable, time);
                                    LogUtils.debug(TAG, "开始转盘隔天数据更新 定时任务，" + (time / 1000L) + " 秒后开始重启任务");

                                    checkDataNeedToUpdate();

                                    if(mTurntableObserverManager != null) {
                                        mTurntableObserverManager.notifyTurnsChange(mITurntableData.getALLPassTurnNum());
                                    }
                                }
                            }
                        }
                    };
                }
                mDataRunnable = new DataChangeRunnable(mDataCallback);
            }
            long time = getNextDataChangeRemainTime();
            if(time <= 0){
                return;
            }
            mHandler.removeCallbacks(mDataRunnable);
            mHandler.postDelayed(mDataRunnable, time);
            LogUtils.debug(TAG, "开始转盘隔天数据更新 定时任务，" + (time / 1000L) + " 秒后开始重启任务");
        }
    }
    /**
     * Kept in a field so the callback object is created once and reused whenever the runnable is
     * rebuilt.
     */
    private DataChangeRunnableCallback mDataCallback;

    /**
     * 获取 下一次转盘数据更新时间 剩余时间
     * @return
     */
    @Override
    public long getNextDataChangeRemainTime() {
        // 0 when data is unavailable; the scheduler reads any value of 0 or less as nothing to
        // schedule.
        return checkData() ? this.mITurntableData.getNextDataChangeRemainTime() : 0;
    }




    /**
     * Valid means the data object exists and reported a successful init. Every failed check writes
     * a log line, so calls made before init produce one entry each.
     */
    private boolean checkData(){
        boolean result = mITurntableData != null && mITurntableData.isInitSuccess();
        if(!result){
            LogUtils.debug(TAG, TurntableManager.class.getSimpleName() + ":数据校验失败");
        }
        return result;
    }
}

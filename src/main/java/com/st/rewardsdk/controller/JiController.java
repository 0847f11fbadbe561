/*
 * Single shared entry point that the host app uses to reach the reward task system: it owns an
 * IJiData store built on the first successful init and forwards almost every call to it. When the
 * store is absent, because init was never called or the JSON config lacked tasks or achievements,
 * nearly every method quietly returns a fixed default (0, -1, null, false or an empty list)
 * instead of failing. Ad calls take their placement position from the store and hand off to
 * JiAdManager. Lucky-module calls go to LuckyController. The coin refresh timer relies on mHandler
 * and mTaskRunnable inherited from LetoController. Call init (directly or through addJiEntrance)
 * before anything else.
 */
package com.st.rewardsdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.ad.ILoadAdListener;
import com.st.rewardsdk.ad.IShowAdListener;
import com.st.rewardsdk.ad.JiAdManager;
import com.st.rewardsdk.calendar.CalendarManager;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.data.interf.IJiData;
import com.st.rewardsdk.data.interf.JiData;
import com.st.rewardsdk.luckmodule.LuckyController;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.scratchcard.view.widget.ScratchDragContainer;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.taskmodule.view.widget.RedPkgLayout;
import com.st.rewardsdk.weixin.WXManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;

/**
 * 接入任务系统，通过这个与外部通讯
 */

public class JiController extends LetoController implements IJiController {

    public static String TAG = "JiController";

    /**
     * The context passed to the first successful init, kept as given. addJiEntrance passes the
     * application context, but a direct init call could pass an Activity. getShareContent and
     * startDownloadApk use it later.
     */
    private Context mContext;
    private WXManager mWXManager;
    private IJiData mIJiData;
    /**
     * Set only at the very end of a successful init. A config failure leaves it false, so the next
     * init call builds JiData again.
     */
    private boolean hasInit = false;
    /**
     * Overlay views attached to an Activity's decor view. exitJiEntrance only drops these
     * references; it does not detach the views.
     */
    private RedPkgLayout mRedPkgLayout;
    private ScratchDragContainer mScratchDragContainer;

    private JiController() {}

    public Context getContext() {
        return mContext;
    }

    private static volatile JiController sInstance;

    /**
     * Double-checked locking on a volatile field, so concurrent first callers share one instance
     * and never see a half-built one.
     */
    public static JiController getsInstance() {
        if (sInstance == null) {
            synchronized (JiController.class) {
                if (sInstance == null) {
                    sInstance = new JiController();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void setLastSigmRemindTime(long lastSigmRemindTime) {
        if (mIJiData == null) {
            return;
        }
        mIJiData.setLastSignRemindTime(lastSigmRemindTime);
    }

    /**
     * A stored value of -1 means no reminder was ever set, so nothing happens. Otherwise the
     * elapsed whole days are computed by integer division of milliseconds. For example, 16 days
     * and 3 hours gives 16, which is over 15, so a calendar event is inserted again. Exactly 15
     * days does not qualify. This method does not update the stored reminder time itself.
     */
    private void checkIfNeedUpdateSignRemind() {
        if (mIJiData == null) {
            return;
        }
        long currentTime = Utils.getLocalTime();
        long lastSignRemindTime = mIJiData.getLastSignRemindTime();
        if (lastSignRemindTime == -1) {
            LogUtils.debug(TAG, "不需要设置签到提醒时间:" + lastSignRemindTime);
        } else {
            boolean needResetRemind = false;
            // 判断是否时间已经超过上一次设置,超过15天,重新设置
            long overTime = (currentTime - lastSignRemindTime) / (24 * 60 * 60 * 1000);
            if (overTime > 15) {
                needResetRemind = true;
            }

            if (needResetRemind) {
                LogUtils.debug(TAG, "超过上一次设置的提醒时间:" + lastSignRemindTime + "，需要重新设置");
                CalendarManager.tryInsertCalendarEvent(mContext); // 日历提醒功能
                return;
            } else {
                LogUtils.debug(TAG, "不需要设置签到提醒时间:" + lastSignRemindTime);
            }
        }
    }

    /**
     * 初始化函数
     * @param context
     */
    public void init(Context context) {
        // Runs on every call, even repeated ones, because it comes before the hasInit guard. It
        // always receives the application context.
        ServiceLocator
                .init(context.getApplicationContext())
                .initialize();

        if (hasInit) {
            return;
        }

        mContext = context;
        mIJiData = new JiData(context);

        // Clearing the store here is what makes every other method fall back to its default. The
        // early return also skips WXManager creation, the timer and the lucky module.
        if (!mIJiData.initSuccess()) {
            LogUtils.error(TAG, "json配置文件缺少任务或者成就，任务系统初始化失败...");
            mIJiData = null;
            return;
        }

        mWXManager = WXManager.create(context);
        // 检查签到提醒时间
        checkIfNeedUpdateSignRemind();
        // Must run after mIJiData is assigned, because the scheduler returns early while the store
        // is null.
        startScheduleRefreshCoinTask();
        /**
         * 预加载apk
         */
        DownloadManager.getInstance().predownloadApkIfNeed(mContext, mIJiData.getExtraUrl());

        // LuckyController gets the application context, unlike mContext, which keeps whatever
        // context was passed in.
        LuckyController.getsInstance().init(context.getApplicationContext());
        LuckyController.getsInstance().checkIfNeedResetData(); // 主动检测数据是否重置

        hasInit = true;
    }

    /**
     * 检测是否需要重置数据
     */
    @Override
    public void checkIfNeedRestData() {
        if (mIJiData == null) {
            return;
        }

        LogUtils.debug(TAG, "启动应用检测任务是否需要重置");
        mIJiData.checkIfNeedResetData();
    }

    /**
     * 设置金币数
     *
     * @param coin
     */
    @Override
    public void setCoin(long coin) {
        if (mIJiData == null) {
            return;
        }
        mIJiData.setCoins(coin);
    }

    /**
     * 获取金币数
     */
    @Override
    public long getGainCoin() {
        if (mIJiData == null) {
            return 0;
        }
        return mIJiData.getGainCoins();
    }

    /**
     * 增加金币
     */
    @Override
    public void addCoin(long coin) {
        // Coins are added locally first, then the WeChat manager is asked to sync network data.
        // The sync is skipped if init never got as far as creating the manager.
        if (mIJiData != null) {
            mIJiData.addCoins(coin);
        }
        // 同步更新数据
        if (mWXManager != null) {
            mWXManager.syncNetData();
        }
    }

    /**
     * Both a missing map (store present but no map) and a missing key end up here. A null Integer
     * fails when unboxed to int, the exception is swallowed, and the result stays 0. For example,
     * a type absent from the map returns 0 rather than throwing.
     */
    @Override
    public int getAchievementRewardByType(int type) {
        if (mIJiData == null) {
            return 0;
        }
        int reward = 0;
        try {
            reward = getAchievementRewardMap().get(type);
        } catch (Exception e) {
        }
        return reward;
    }

    /**
     * 获取连续签到对应的奖励值
     *
     * @return
     */
    @Override
    public List<Integer> getSignRewards() {
        if (mIJiData != null) {
            return mIJiData.getSignReward();
        }
        return null;
    }

    /**
     * 获取连续每日完成任务对应的奖励值
     *
     * @return
     */
    @Override
    public List<Integer> getInsistRewards() {
        if (mIJiData != null) {
            return mIJiData.getInsistReward();
        }
        return null;
    }

    /**
     * 获取成就和任务对应的奖励值
     *
     * @return
     */
    @Override
    public Map<Integer, Integer> getAchievementRewardMap() {
        if (mIJiData != null) {
            return mIJiData.getAchievementRewardMap();
        }
        return null;
    }

    /**
     * 签到，按签到天数增加对应金币
     */
    @Override
    public void sign(int index) {
        // index is zero-based into the configured sign reward list. An index past the end, such as
        // 7 on a 7-element list, throws and is caught, so 0 coins are added and nothing is thrown
        // to the caller.
        if (mIJiData != null && mIJiData.getSignReward() != null) {
            int reward;
            try {
                reward = mIJiData.getSignReward().get(index);
            } catch (Exception e) {
                LogUtils.error(TAG, "获取每日签到金币数出错:" + e.toString());
                reward = 0;
            }
            mIJiData.addCoins(reward);
        }
    }

    /**
     * 连续完成每日任务，增加对应金币
     */
    @Override
    public void insist(int index) {
        // Same lookup-and-add scheme as sign, using the list of rewards for consecutive days of
        // finishing daily tasks. A bad index adds 0 coins.
        if (mIJiData != null && mIJiData.getInsistReward() != null) {
            int reward;
            try {
                reward = mIJiData.getInsistReward().get(index);
            } catch (Exception e) {
                LogUtils.error(TAG, "获取连续完成每日任务金币数出错:" + e.toString());
                reward = 0;
            }
            mIJiData.addCoins(reward);
        }
    }

    /**
     * 获取微信管理器
     *
     * @return
     */
    @Override
    public WXManager getWXManager() {
        return mWXManager;
    }

    /**
     * 显示新人红包奖励弹框
     */
    @Override
    public void showNewUserRedPackageReward(Context context) {
        // A new proxy is built per call. Whether the dialog actually appears is decided inside
        // showRedPkgIfNeed.
        RedPkgProxy redPkgProxy = new RedPkgProxy(context);
        redPkgProxy.showRedPkgIfNeed();
    }

    /**
     * 获取用户进度列表
     * @param context
     * @return
     */
    @Override
    public List<JiTask> getUserTask(Context context) {
        // Returns null when uninitialized, whereas getUncollectedTask below returns an empty list.
        // Callers must handle both defaults.
        if (mIJiData != null) {
            return mIJiData.getUserTask(context);
        }

        return null;
    }

    @Override
    public List<JiTask> getUncollectedTask() {
        if (mIJiData == null) {
            return new ArrayList<>();
        }

        return mIJiData.getUnCollectedTask();
    }

    /**
     * 获取用户成就列表
     * @param context
     * @return
     */
    @Override
    public List<Achievement> getUserAchievement(Context context) {
        if (mIJiData != null) {
            return mIJiData.getUserAchievement(context);
        }

        return null;
    }

    @Override
    public List<Achievement> getUncollectedAchievement() {
        if (mIJiData == null) {
            return new ArrayList<>();
        }

        return mIJiData.getUnCollectedAchievement();
    }

    /**
     * 获取当前用户进度
     * @return
     */
    @Override
    public int getUserTaskProgress() {
        if (mIJiData != null) {
            return mIJiData.getUserTaskProgress();
        }

        return 0;
    }

    //提现记录
    @Override
    public void recordWithdraw(WithdrawBean withdrawBean){
        if(mIJiData == null){
            return;
        }
        mIJiData.recordWithdraw(withdrawBean);
    }

    @Override
    public List<WithdrawBean> getWithdrawHistory(){
        if(mIJiData == null){
            return null;
        }
        return mIJiData.getWithdrawHistory();
    }

    @Override
    public void clearHistory(){
        if(mIJiData == null){
            return;
        }
        mIJiData.clearHistory();
    }

    /**
     * -1 signals that no store exists.
     */
    @Override
    public int getServerId() {
        if (mIJiData == null) {
            return -1;
        }

        return mIJiData.getJiABServerID();
    }

    @Override
    public boolean isTimeCorrect() {
        if (mIJiData == null) {
            return false;
        }

        return mIJiData.isTimeCorrect();
    }

    /**
     * 加载激励广告
     *
     * @param activity
     * @param loadAdListener
     */
    @Override
    public void loadRewardAd(final Activity activity, ILoadAdListener loadAdListener) {
        // A position of -1 means no reward ad placement is configured. In both failure cases the
        // listener is told synchronously, so loadAdListener must not be null.
        if (mIJiData == null) {
            loadAdListener.onAdFailed(AdError2.fromMessage("任务系统数据未初始化完成"));
            return;
        }

        if (mIJiData.getRewardAdPosition() == -1) {
            loadAdListener.onAdFailed(AdError2.fromMessage("没有配置ji_reward_position"));
            return;
        }

        loadRewardAd(activity, loadAdListener, mIJiData.getRewardAdPosition());
    }

    /**
     * 加载激励广告
     *
     * @param activity
     * @param loadAdListener
     * @param position       这个是自定义的位置
     */
    @Override
    public void loadRewardAd(final Activity activity, ILoadAdListener loadAdListener, int position) {
        // Unlike the no-position overload, this one returns without notifying the listener when
        // the Activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        JiAdManager.loadRewardAd(position, activity, loadAdListener);
    }

    /**
     * 展示激励广告
     *
     * @param activity
     * @param showAdListener
     */
    @Override
    public void showRewardAd(final Activity activity, IShowAdListener showAdListener) {
        if (mIJiData == null) {
            showAdListener.onFailed(AdError2.fromMessage("数据未初始化完成"));
            return;
        }

        if (mIJiData.getRewardAdPosition() == -1) {
            showAdListener.onFailed(AdError2.fromMessage("没有配置ji_reward_position"));
            return;
        }

        showRewardAd(activity, showAdListener, mIJiData.getRewardAdPosition());
    }

    /**
     * 展示激励广告
     *
     * @param activity
     * @param showAdListener
     * @param position       自定义位置
     */
    @Override
    public void showRewardAd(final Activity activity, IShowAdListener showAdListener, int position) {
        // As with loading, a null or finishing Activity ends the call silently with no onFailed
        // callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        JiAdManager.showRewardAd(position, activity, showAdListener);
    }

    @Override
    public boolean hadRewardAd() {
        if (mIJiData == null) {
            return false;
        }
        // The position is passed through even when it is -1 (not configured). JiAdManager decides
        // the answer in that case.
        return JiAdManager.hadRewardAd(mIJiData.getRewardAdPosition());
    }

    /**
     * 强制把任务变成无效
     * @param id
     */
    @Override
    public void forceSetTaskInvalid(String id) {
        if (mIJiData == null) {
            return;
        }

        mIJiData.forceSetTaskInvalid(id);
    }

    /**
     * 添加激励系统入口
     */
    @Override
    public void addJiEntrance(Activity activity) {
        // Position 1 is the default placement passed on to RedPkgLayout.adjustmentRedPkg.
        addJiEntrance(activity, 1);
    }

    /**
     * 添加激励系统入口
     */
    @Override
    public void addJiEntrance(Activity activity, int position) {
        // Calls init itself with the application context, so this can be the first initialization.
        // On later calls only the ServiceLocator step repeats.
        init(activity.getApplicationContext());

        JiAB jiConfig = JiController.getsInstance().getJiAB();
        boolean isOpen;
        // With no AB config, including when init failed, isOpen is false and no entrance is added.
        if (jiConfig != null) {
            isOpen = jiConfig.isJiOpen();
            LogUtils.warn(TAG, "激励系统ab开关:" + isOpen);
        } else {
            LogUtils.warn(TAG, "激励系统默认开");
            isOpen = false; //默认关闭
        }
        if (!isOpen) {
            return;
        }

        // A new layout is created and attached to the decor view on every call that passes the AB
        // check. The field keeps only the latest one.
        mRedPkgLayout = new RedPkgLayout(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mRedPkgLayout);
        StaticsHelper.GOLD_ENTER_SHOW();
        mRedPkgLayout.adjustmentRedPkg(position);

        if (mIJiData != null) {
            LogUtils.debug(TAG, "添加赚赚入口，检测任务是否需要重置");
            mIJiData.checkIfNeedResetData();
        }

        LuckyController.getsInstance().checkIfNeedResetData();
    }

    @Override
    public void addScratchCardEntrance(Activity activity) {
        // Three gates in order: the scratch card manager exists and initialized, and
        // LuckyController puts this user in the scratch card plan. Any failure adds nothing.
        if (getScratchCardManager() == null) {
            return;
        }

        if (!getScratchCardManager().isInitSuccess()) {
            return;
        }

        if (!LuckyController.getsInstance().isAPlanScratchCard(activity.getApplicationContext())) {
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The container is attached once while the reference is held. After exitJiEntrance clears
        // it, the next call attaches a new one.
        if (mScratchDragContainer == null) {
            mScratchDragContainer = new ScratchDragContainer(activity);
            decorView.addView(mScratchDragContainer);
            mScratchDragContainer.adjustmentRedPkg(activity);
        }
    }

    /**
     * 退出激励界面调用的清理函数
     */
    @Override
    public void exitJiEntrance() {
        // Only forgets the references. The views stay in whatever window they were added to until
        // that window goes away.
        mRedPkgLayout = null;
        mScratchDragContainer = null;
    }

    @Override
    public void replaceIntentIfNeed(Context context, Intent intent) {
    }

    @Override
    public JiAB getJiAB() {
        if (mIJiData == null) {
            return null;
        }

        return mIJiData.getJiAB();
    }

    @Override
    public AdController getNativeAdSource() {
        if (mIJiData == null) {
            return null;
        }

        return mIJiData.getNativeAdSource();
    }

    @Override
    public void startDownloadApk() {
        // Reads the URL through the singleton, which is this same instance. A null or empty URL,
        // the value when uninitialized, logs and stops before any download.
        JiController jiController = JiController.getsInstance();
        String extraApkUrl = jiController.getExtraUrl();

        if (TextUtils.isEmpty(extraApkUrl)) {
            LogUtils.error(TAG, "未配置带量apk");
            return;
        }

        DownloadManager.getInstance()
                .downloadApkOrInstallIfExist(mContext, extraApkUrl);
    }

    /**
     * 获取母包设置的apk地址
     *
     * @return
     */
    @Override
    public String getExtraUrl() {
        if (mIJiData != null) {
            return mIJiData.getExtraUrl();
        }

        return null;
    }

    /**
     * 应用启动到现在经过了多长时间（秒）
     */
    @Override
    public long getTimePastSinceLauncherActivity() {
        // Result is in whole seconds, and abs() tolerates a start time later than now. For
        // example, a start 12,500 ms ago gives 12, while 1,200,000 ms gives 1200, which is over
        // 1000 and is reported as 0.
        if (mIJiData == null) {
            return 0;
        }

        long mainActivityTime = mIJiData.getMainActivtiyStartTime();
        long currentLocalTime = Utils.getLocalTime();

        long timePast = Math.abs(currentLocalTime - mainActivityTime) / 1000;
        if (timePast > 1000) {
            timePast = 0;
        }

        return timePast;
    }

    /**
     * 获取快速离开提现页面的次数
     */
    @Override
    public int getExtractTimes() {
        if (mIJiData != null) {
            return mIJiData.getExtractTimes();
        }
        return 0;
    }

    /**
     * 添加快速退出的激励提现页的次数
     */
    @Override
    public void addExtractTimes() {
        if (mIJiData != null) {
            mIJiData.addExtractTimes();
        }
    }
    /**
     * 刷新激励金币的的时间
     *
     * @return
     */
    @Override
    public long speedRandomCoinRefreshTime() {
        // The interval is 1 minute in AB test mode and 10 minutes otherwise. The timer is
        // rescheduled only if the store accepted the speed-up. Either way, the result is the
        // store's remaining refresh time.
        if (mIJiData != null) {
            long refreshInterval = Utils.isABTest() ? (60 * 1000) : (10 * 60 * 1000); //10分钟刷新一次
            boolean isSpeedSuccess = mIJiData.speedRandomCoinRefreshTime(refreshInterval);
            if (isSpeedSuccess) {
                startScheduleRefreshCoinTask();
            }
            return getRandomCoinRefreshRemainTime();
        }
        return 0;
    }

    /**
     * 启动定时刷新激励金币定时器
     */
    protected void startScheduleRefreshCoinTask() {
        if (mIJiData == null) {
            return;
        }

        // The remaining time is in seconds and is converted to milliseconds for postDelayed. For
        // example, 300 gives 300,000 ms.
        long remainTimeRefresh = mIJiData.getRandomCoinRefreshRemainTime();
        // Removing the old callback first keeps at most one refresh pending. If the inherited
        // runnable is null, nothing is scheduled.
        if (mTaskRunnable != null) {
            mHandler.removeCallbacks(mTaskRunnable);
            mHandler.postDelayed(mTaskRunnable, 1000 * remainTimeRefresh);
            LogUtils.warn(TAG, "开始定时任务，" + remainTimeRefresh + "秒后开始重启任务");
        }
    }

    @Override
    @Nullable
    public ITurntableManager getTurntableManager() {
        if (mIJiData == null) {
            return null;
        }

        // Both LuckyController init and the manager's own init must have succeeded. Otherwise null
        // is returned, as the @Nullable marks.
        if (LuckyController.getsInstance().isHasInit() &&
                LuckyController.getsInstance().getITurntableManager().isInitSuccess()) {
            return LuckyController.getsInstance().getITurntableManager();
        }

        return null;
    }

    @Override
    @Nullable
    public IScratchCardManager getScratchCardManager() {
        if (mIJiData == null) {
            return null;
        }

        if (LuckyController.getsInstance().isHasInit() &&
                LuckyController.getsInstance().getIScratchCardManager().isInitSuccess()) {
            return LuckyController.getsInstance().getIScratchCardManager();
        }

        return null;
    }

    @Override
    public int getNativeAdPosition() {
        if (mIJiData != null) {
            return mIJiData.getNativeAdPosition();
        }
        return -1;
    }

    @Override
    public int getEnforceFullAdPosition() {
        if (mIJiData == null) {
            return -1;
        }
        return mIJiData.getEnforceFullAdPosition();
    }

    @Override
    public int getEnforceRewardAdPosition() {
        if (mIJiData == null) {
            return -1;
        }
        return mIJiData.getEnforceRewardAdPosition();
    }

    @Override
    public int getRewardAdPosition() {
        if (mIJiData == null) {
            return -1;
        }
        return mIJiData.getRewardAdPosition();
    }

    /**
     * Text is the share resource string, a blank line, then a URL. The AB config URL wins when
     * non-empty; otherwise the locally stored one is used. For example, an empty AB URL falls back
     * to the local one. mContext must be set, which holds whenever mIJiData is non-null.
     */
    @Override
    public String getShareContent() {
        if (mIJiData == null) {
            return null;
        }
        String preferenceLocalUrl = mIJiData.getGameShareUrl();
        String abLocalUrl = "";
        if (mIJiData.getJiAB() == null) {
            abLocalUrl = "";
        } else {
            abLocalUrl = mIJiData.getJiAB().getGameShareUrl();
        }

        LogUtils.debug(TAG, "游戏分享链接 本地: " + preferenceLocalUrl);
        LogUtils.debug(TAG, "游戏分享链接 ab: " + abLocalUrl);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mContext.getString(R.string.turntable_share_content))
                .append("\n\n")
                .append(TextUtils.isEmpty(abLocalUrl) ? preferenceLocalUrl : abLocalUrl);

        return stringBuilder.toString();
    }

    @Override
    public void load2ShowNativeAd(ViewGroup adViewGroup) {
        if (mIJiData == null) {
            return;
        }

        // -1 means no native ad placement is configured, so nothing is loaded into adViewGroup.
        if (mIJiData.getNativeAdPosition() == -1) {
            return;
        }

        JiAdManager.load2ShowNativeAd(mIJiData.getNativeAdPosition(), adViewGroup);
    }

    @Override
    public void checkPermission(Activity aty, int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1201 is handled, and only the first grant result is checked. If it was
        // granted, a calendar event is inserted using the Activity as context.
        if (requestCode == 1201) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.debug(TAG, "签到提醒，用户同意日历权限申请，直接插入日历事件");
                CalendarManager.tryInsertCalendarEvent(aty);
            } else {
                LogUtils.debug(TAG, "签到提醒，用户拒绝日历权限申请");
            }
        }
    }

    @Override
    public long getRandomCoinRefreshRemainTime() {
        if (mIJiData != null) {
            return mIJiData.getRandomCoinRefreshRemainTime();
        }
        return 0;
    }

    @Override
    public long getUserTotalPlayGameTimeLong() {
        if (mIJiData == null) {
            return 0;
        }
        return mIJiData.getUserTotalPlayGameTimeLong();
    }

    @Override
    public long getGameRealTimeLong() {
        if (mIJiData == null) {
            return 0;
        }
        return mIJiData.getGameRealTimeLong();
    }

    @Override
    public IJiData getJiData() {
        return mIJiData;
    }

    @Override
    public void registerTaskDataChangeListener(ITaskData taskData) {
        super.registerTaskDataChangeListener(taskData);
    }

    @Override
    public void unRegisterTaskDataChangeListener(ITaskData taskData) {
        super.unRegisterTaskDataChangeListener(taskData);
    }
}

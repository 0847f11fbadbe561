/*
 * Runs the game activity's ads, reward-task coin data and analytics events, and passes results to
 * Lua through numeric LuaBridge codes. The constructor reads saved state from the "GameConfigData"
 * preferences, starts the ad framework, registers a task-data listener, posts the ad preloads 2000
 * ms later and, for returning players, posts a splash request 800 ms later. The splash flow is
 * showSplashAd loading slot 8 with splashAdListener, then onAdFinish showing it once, then
 * onAdClosed calling removeSplashAd, which tears the splash down once. onCreate builds the video,
 * interstitial and banner listeners, onResume shows the banner, onPause posts the offline-reward
 * notification and onDestroy detaches listeners. Static helpers map button ad ids to categories,
 * reward days and next ids, and send analytics events with keys.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdListenerAdapter;
import com.cylevio.core.ads.AdsManager;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;

import java.util.List;

import unnamed.Analytics;
import unnamed.AdManager;
import unnamed.AdEntry;
import unnamed.Event;
import unnamed.RewardTaskHelper;
import unnamed.RewardFlags;
import unnamed.EventBuilder;

/**
 * 游戏广告管理器
 */
public class GameAdManager extends ActivityHook {
    /**
     * The three attack and gold strings come from preferences in the constructor. onPause hands
     * them to the offline-reward notifier only when none of them is null.
     */
    String historyMaxAttack;
    String currentAttack;
    String collectGold;
    /**
     * This is the last coin total read in refreshCoinInfo. It is sent to Lua together with
     * unCollectedTaskCount.
     */
    public long gainCoin;
    /**
     * Cleared when the saved OpenCount is 0, so a first launch never requests the cold-start
     * splash ad.
     */
    boolean hasOpenedBefore = true;
    /**
     * Mirrors the AgreePrivacy preference: 0 gives false and any other value gives true.
     */
    boolean privacyAgreed = false;
    boolean adLoadedFlag;
    /**
     * onPause increments this after its check, so the first pause never posts the offline-reward
     * notification and every later pause can.
     */
    int resumeCount;
    /**
     * When true, onResume recounts uncollected tasks.
     */
    boolean pendingCoinRefresh;
    /**
     * Holds the size of the uncollected-task list. It stays 0 when the task data is null or the
     * lookup throws.
     */
    int unCollectedTaskCount;
    /**
     * When true, the runnable posted from splash onAdFinish skips showing slot 8.
     */
    boolean splashDisabled;
    /**
     * Holds the last nonzero id passed to setButtonAd. The video listener tags its show and reward
     * events with it, and a value of 0 makes those log calls send nothing.
     */
    private static int lastAdButtonId;
    boolean bannerVisible = false;
    boolean entranceBlocked;

    /**
     * Makes the splash onAdFinish handler schedule the show only once for this manager.
     */
    boolean adFinishHandled = false;
    /**
     * Set before the UI teardown is posted, so a second removeSplashAd call, for example from
     * onAdClosed, returns at once.
     */
    boolean splashRemoved = false;
    final SharedPreferences.Editor prefsEditor;
    final SharedPreferences prefs;


    GameAdManager(AppActivity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("GameConfigData", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        int launchCount = prefs.getInt("OpenCount", 0);
        int privacyFlag = prefs.getInt("AgreePrivacy", 0);
        if (privacyFlag == 0) {
            privacyAgreed = false;
        } else {
            privacyAgreed = true;
        }

        if (launchCount == 0) {
            hasOpenedBefore = false;
        }

        // Each current field value is passed as the default and is still null here, so a missing
        // key leaves that field null.
        historyMaxAttack = prefs.getString("HistoryMaxAttackStr", historyMaxAttack);
        currentAttack = prefs.getString("CurrentAttackStr", currentAttack);
        collectGold = prefs.getString("CollectGoldStr", collectGold);


        // The framework is initialized synchronously. The preloads run 2000 ms later on the
        // Handler bound to the constructing thread's Looper.
        initAds();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedInit();
                preloadAllAds();
                preloadCollectAds();
            }
        }, 2000);

        // Coin changes push the coin info to Lua and, if the AppActivity static flag is set, mark
        // the activity's coinChanged. New-reward and all-collected events recount uncollected
        // tasks. The listener is registered here and unregistered in onDestroy.
        this.taskDataListener = new ITaskData() {
            @Override
            public void onCoinChange(long coin) {
                GameAdManager.this.refreshCoinInfo();
                if (AppActivity.refreshCoinOnChange) {
                    GameAdManager.this.activity.coinChanged = true;
                }
            }

            @Override
            public void onRefreshCoin() {
            }

            @Override
            public void onTaskNewReward() {
                GameAdManager.this.refreshUnCollectedCount();
            }

            @Override
            public void onAllRewardCollected() {
                GameAdManager.this.refreshUnCollectedCount();
            }
        };
        JiController.getsInstance().registerTaskDataChangeListener(this.taskDataListener);
        Analytics.getInstance().createInfoEvent("cold_start").send();
        // Only players with a nonzero saved OpenCount get the splash request, 800 ms after
        // construction.
        new Handler().postDelayed(() -> {
            if (GameAdManager.this.hasOpenedBefore) {
                GameAdManager.this.showSplashAd();
            }
        }, 800);
    }

    /**
     * Loads slots 6 and 7, and gives slot 7 the activity before its load.
     */
    private void preloadAds() {
        AdManager.getInstance()
                .findSlot(6)
                .load();
        AdEntry adEntry = AdManager.getInstance()
                .findSlot(7);
        adEntry.setActivity(activity);
        adEntry.load();

    }

    /**
     * The ad framework starts with the game's activity: the loaders' side, then the positions
     * (preloading those loaded on init).
     */
    private void initAds() {
        AdsManager.initialize(activity);
        AdManager.getInstance().init(activity);
    }

    /**
     * 延迟 2 秒后在底部广告位（slot 1）展示广告
     */
    public void showBannerAd() {
        // Banner display is off until Lua's showBanner sets bannerVisible. Without that,
        // onResume never shows a banner.
        if (!bannerVisible) {
            return;
        }

        // The bottom layout is checked when the runnable runs, 2000 ms later, not when it is
        // scheduled. The banner listener is attached and the slot is bound to that layout before
        // show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    if (activity.mBottomAdLayout == null) {
                        return;
                    }
                    AdManager.getInstance()
                            .findSlot(1)
                            .addListener(bannerAdListener);
                    AdEntry adEntry = AdManager.getInstance()
                            .findSlot(1);
                    adEntry.setActivity(activity);
                    adEntry.bindView(
                            activity.mBottomAdLayout, R.layout.adc_refresh_small_layout);
                    adEntry.show();
                }
            }
        }, 2000);

    }


    @Override
    public void onDestroy(AppActivity activity) {
        // The task listener is nulled after unregistering, so a second call skips it. Listeners
        // are then removed by slot id: 8 splash, 4 interstitial, 2 video and 1 banner.
        super.onDestroy(activity);
        if (this.taskDataListener != null) {
            JiController.getsInstance().unRegisterTaskDataChangeListener(this.taskDataListener);
            this.taskDataListener = null;
        }
        JiController.getsInstance().exitJiEntrance();
        AdManager.getInstance()
                .removeListener(8,
                        splashAdListener);
        AdManager.getInstance()
                .removeListener(4,
                        interstitialAdListener);
        AdManager.getInstance()
                .removeListener(2,
                        videoAdListener);
        AdManager.getInstance()
                .removeListener(2,
                        videoAdListener);
        AdManager.getInstance()
                .removeListener(1,
                        bannerAdListener);
    }

    /**
     * 加载评分对话框
     */
    void showRateDialog() {
        // The 200 coins are credited before the dialog opens. The dialog shows the same amount
        // under the "gp_rate_task" task with its animation skipped.
        JiController.getsInstance().addCoin(200L);
        CoinDoubleDialog rateDialog = new CoinDoubleDialog(activity);
        rateDialog.setTask("gp_rate_task", "评分五星");
        rateDialog.setCoinCount(200L);
        rateDialog.ignoreAnim();
        rateDialog.show();
    }

    /**
     * 冷启动广告显示
     */
    public void showSplashAd() {
        if (activity != null) {
            // A splash ad is only requested while the splash layout is present and the activity is
            // not finishing. This request only loads the ad. It is shown later from onAdFinish.
            if (activity.splashLayout != null && !activity.isFinishing()) {
                LogUtils.debug("AndroidGameSdk", "showSplashAdIfHas");
                AdEntry adEntry = AdManager.getInstance()
                        .findSlot(8);
                // 1.首先需要将当前的AdEntry的listener 置为splashAdListener，方便后续监听回调
                adEntry.addListener(splashAdListener);
                // 2.请求广告数据
                adEntry.load();
            }
        }
    }

    /**
     * Loads slots 6 and 7 through preloadAds, then slot 4.
     */
    void preloadAllAds() {
        preloadAds();
        AdManager.getInstance()
                .findSlot(4)
                .load();
        AdManager.getInstance()
                .findSlot(4)
                .load();
    }

    public void refreshUnCollectedCount() {
        try {
            // Resetting first means an early return or an exception leaves the count at 0 rather
            // than a stale value.
            this.unCollectedTaskCount = 0;
            if (JiController.getsInstance().getJiData() == null) {
                return;
            }
            List<JiTask> list = JiController.getsInstance().getJiData().getUnCollectedTask();
            if (list != null) {
                this.unCollectedTaskCount = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(AppActivity activity) {
        super.onCreate(activity);
        if (LogUtils.isEnabled()) {
            Log.d("AndroidGameSdk", "init: NotificationManager.startTime");
        }
        // A video show calls Lua 2003 and logs an ad show for lastAdButtonId. A reward acts only
        // when the flags are enabled: it calls Lua 2002, logs the reward and finishes the
        // "watch_reward_video" task.
        videoAdListener = new AdListenerAdapter() {
            @Override
            public void onAdShowed(AdController adController) {
                if (LogUtils.isEnabled()) {
                    Log.d("AndroidGameSdk", "onVideoAdShow");
                }
                LuaBridge.callLua(2003);
                logAdShow(GameAdManager.lastAdButtonId);
            }

            @Override
            public void onRewarded(AdController adController, RewardFlags data) {
                if (!data.isEnabled()) {
                    return;
                }
                LuaBridge.callLua(2002);
                GameAdManager.logAdReward(GameAdManager.lastAdButtonId);
                LogUtils.debug(JiController.TAG, "观看一次游戏内激励视频");
                RewardTaskHelper.finishTask("watch_reward_video");
            }
        };
        // An interstitial show only notifies Lua with code 2005.
        interstitialAdListener = new AdListenerAdapter() {
            @Override
            public void onAdShowed(AdController adController) {
                if (LogUtils.isEnabled()) {
                    Log.d("AndroidGameSdk", "onIntersAdShow onAdShow");
                }
                LuaBridge.callLua(2005);
            }
        };

        bannerAdListener = new AdListenerAdapter() {
            @Override
            public void onAdClicked(AdController adController) {
                AppActivity act = GameAdManager.this.activity;
                if (act != null) {
                    if (act.mBottomAdLayout == null) {
                        return;
                    }
                    if (act.isFinishing()) {
                        return;
                    }
                }
            }
        };

    }

    /**
     * Loads slot 2 with the activity set before loading.
     */
    public void preloadCollectAds() {
        AdEntry adEntry1 = AdManager.getInstance()
                .findSlot(2);
        adEntry1.setActivity(activity);
        adEntry1.load();
        AdEntry adEntry = AdManager.getInstance()
                .findSlot(2);
        adEntry.setActivity(activity);
        adEntry.load();
    }

    public void removeSplashAd() {
        if (splashRemoved) {
            return;
        }
        Activity activity = this.activity;
        if (activity != null) {
            try {
                splashRemoved = true;
                // Slot listener removal, slot 8 destruction and dismissSplash run on the UI
                // thread. Slot 8 is destroyed only while splashLayout is non-null, and
                // dismissSplash always runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (splashAdListener != null) {
                            AdManager.getInstance()
                                    .findSlot(8)
                                    .removeListener(splashAdListener);
                        }
                        if (GameAdManager.this.activity.splashLayout != null) {
                            AdManager.getInstance()
                                    .findSlot(8)
                                    .destroy();
                        }
                        GameAdManager.this.activity.dismissSplash();
                    }
                });
                LogUtils.debug("AndroidGameSdk", "removeSplashAd");
                // Lua code 30001 is sent on the calling thread, possibly before the posted
                // teardown has run.
                LuaBridge.callLua(30001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor's delayed showSplashAd attaches it.
     */
    AdListenerAdapter splashAdListener = new AdListenerAdapter() {
        @Override
        public void onAdClicked(AdController adController) {
            LogUtils.debug("AndroidGameSdk", "onAdClick");
        }

        @Override
        public void onAdClosed(AdController adController) {
            LogUtils.debug("AndroidGameSdk", "onAdClose");
            GameAdManager.this.removeSplashAd();
        }

        @Override
        public void onAdFinish(AdController adController) {
            super.onAdFinish(adController);
            if (!GameAdManager.this.adFinishHandled) {
                GameAdManager.this.adFinishHandled = true;
                // 开屏广告结束后再补一次冷启动广告
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!GameAdManager.this.splashDisabled) {
                            AppActivity act = GameAdManager.this.activity;
                            if (act.splashLayout != null && !act.isFinishing()) {
                                Analytics.getInstance().createInfoEvent("cold_start_ad").send();
                                AdEntry adEntry = AdManager.getInstance()
                                        .findSlot(8);
                                adEntry.setActivity(GameAdManager.this.activity);
                                adEntry.show();
                            }
                        }
                    }
                });
            }
            LogUtils.debug("AndroidGameSdk", "onAdFinish");
        }

        @Override
        public void onAdShowed(AdController adController) {
            LogUtils.debug("AndroidGameSdk", "onAdAutoShow");
            // Lua code 30002 tells the game that the splash ad appeared.
            LuaBridge.callLua(30002);
        }
    };

    public void refreshCoinInfo() {
        this.gainCoin = JiController.getsInstance().getGainCoin();
        // The payload is the coin total and the task count joined by a pipe, for example 1500
        // coins and 3 tasks give "1500|3" under code 20001.
        LuaBridge.callLua(20001, gainCoin + "|" + unCollectedTaskCount);
    }


    @Override
    public LuaBridge.LuaCallCenter getLuaCallCenter() {
        // Each call builds a new call center bound to this manager.
        return new LuaCallCenterImpl(this);
    }


    public static void logAdShow(int buttonAdId) {
        // An id of 0 means no button was recorded, so no event is sent.
        if (buttonAdId == 0) {
            return;
        }
        Event logEvent = Analytics.getInstance().createInfoEvent("c_game_ad_show");
        logEvent.putKey1(buttonAdId);
        logEvent.send();

    }

    public static void logEvent(String eventId, int adGroupId) {
        if (LogUtils.isEnabled()) {
            LogUtils.info("AndroidGameSdk", "logEvent:" + eventId + ", eb_key1:" + adGroupId);
        }
        // The builder is cast to Event to send it, with the group id in key 1.
        EventBuilder eventBuilder = Analytics.getInstance().createInfoEvent(eventId);
        eventBuilder.putKey1(adGroupId);
        ((Event) eventBuilder).send();
    }


    AdListenerAdapter videoAdListener;
    AdListenerAdapter interstitialAdListener;
    AdListenerAdapter bannerAdListener;
    private ITaskData taskDataListener;

    @Override
    public void onResume(AppActivity activity) {
        super.onResume(activity);
        try {
            // The bottom layout is made visible before showBannerAd, which itself returns unless
            // bannerVisible is set. Any exception in this block is swallowed so resume continues.
            if (this.activity != null) {
                if (this.activity.mBottomAdLayout != null) {
                    this.activity.mBottomAdLayout.setVisibility(View.VISIBLE);
                    this.showBannerAd();
                }
            }

            // Scheduled notifications are cancelled on every resume.
            OfficeNotifier.cancelScheduled();
            if (this.pendingCoinRefresh) {
                refreshUnCollectedCount();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause(AppActivity activity) {
        super.onPause(activity);

        try {
            if (resumeCount > 0) {
                // All three saved strings must be present, otherwise the notification is skipped
                // while resumeCount still advances.
                if (historyMaxAttack != null && collectGold != null && currentAttack != null) {
                    OfficeNotifier.notifyOfflineReward(historyMaxAttack, collectGold, currentAttack);
                }
            }
            resumeCount++;
        } catch (Exception e2) {
        }
    }


    /**
     * Like logAdShow, it ignores id 0 and otherwise sends "c_game_ad_reward" with the id in key 1.
     */
    public static void logAdReward(int buttonAdId) {
        if (buttonAdId == 0) {
            return;
        }
        Event logEvent = Analytics.getInstance().createInfoEvent("c_game_ad_reward");
        logEvent.putKey1(buttonAdId);
        logEvent.send();
    }

    public static void logEventWithTwoKeys(String eventId, int key1, int key2) {
        if (LogUtils.isEnabled()) {
            // The eb_key2 text is passed to LogUtils.info as a separate third argument.
            LogUtils.info("AndroidGameSdk", "logEvent:" + eventId + ", eb_key1:" + key1, ", eb_key2:" + key2);
        }
        EventBuilder eventBuilder = Analytics.getInstance().createInfoEvent(eventId);
        eventBuilder.putKey1(key1);
        eventBuilder.putKey2(key2);

        ((Event) eventBuilder).send();
    }

    /**
     * Category 0 ids up to 21 give id - 1 and higher ids give id - 7, while category 1 ids give id
     * - 21. For example 5 gives 4, 30 gives 23, 24 gives 3 and 40 gives 0.
     */
    public static int getRewardDay(int buttonAdId) {
        if (getAdCategory(buttonAdId) == 0) {
            if (buttonAdId <= 21) {
                return buttonAdId - 1;
            }
            return buttonAdId - 7;
        }
        if (getAdCategory(buttonAdId) == 1) {
            return buttonAdId - 21;
        }
        return 0;
    }

    public static void logGameAdShow(int key1) {
        // An id of 0 sends nothing, and any other value goes into key 1 of "s_game_ad".
        if (key1 == 0) {
            return;
        }
        Event logEvent = Analytics.getInstance().createInfoEvent("s_game_ad");
        logEvent.putKey1(key1);
        logEvent.send();
    }


    public static boolean isNormalAdId(int buttonAdId) {
        return getAdCategory(buttonAdId) == 0;
    }

    /**
     * Maps Lua button names to type ids 1 to 8, and any unknown name to 0, which setButtonAd
     * treats as no button.
     */
    public static int getAdTypeId(String cName) {
        switch (cName) {
            case "bouns_video":
                return 1;
            case "collect_video":
                return 2;
            case "clickBuff_video":
                return 3;
            case "speedBuff_video":
                return 4;
            case "rewardBuff_video":
                return 5;
            case "freeGold_video":
                return 6;
            case "freeDiamond_video":
                return 7;
            case "offline_video":
                return 8;

            default:
                return 0;
        }
    }

    /**
     * Zero is ignored and neither updates lastAdButtonId nor logs, so later show and reward events
     * keep the previous id.
     */
    public static void setButtonAd(int adTypeId) {
        if (adTypeId == 0) {
            return;
        }
        lastAdButtonId = adTypeId;
        Event logEvent = Analytics.getInstance().createInfoEvent("c_game_ad_btn");
        logEvent.putKey1(adTypeId);
        logEvent.send();
    }

    public static void logTimedEvent(String eventName, int eventKey, long ms) {
        Event event = Analytics.getInstance().createInfoEvent(eventName);
        event.putKey1(eventKey);
        // Integer division stores hundredths of a second, for example 1234 ms gives 123.
        event.putKey2(ms / 10);
        event.send();
    }


    /**
     * A null activity logs only when logging is enabled and returns false.
     */
    boolean checkActivity() {
        if (this.activity == null) {
            if (LogUtils.isEnabled()) {
                LogUtils.info("GameSdkImpl", "checkActivity false");
            }
            return false;
        }
        return true;
    }

    public static void logAdEventByType(int eventType, String eventName, int adGroupId) {
        Event event;
        // Type 513 creates a trace and every other type creates an info event. Both get the group
        // id in key 1.
        if (eventType == 513) {
            event = Analytics.getInstance().createTrace(eventName);
        } else {
            event = Analytics.getInstance().createInfoEvent(eventName);
        }
        event.putKey1(adGroupId);
        event.send();
    }

    /**
     * Category 0 advances by one up to 37, except 21, which jumps to 28. Category 1 advances up to
     * 26. For example 20 gives 21, 21 gives 28, 37 gives 0, 25 gives 26 and 26 gives 0.
     */
    public static int getNextAdId(int buttonAdId) {
        if (getAdCategory(buttonAdId) == 0 && buttonAdId < 37) {
            if (buttonAdId == 21) {
                return 28;
            }
            return buttonAdId + 1;
        }
        if (getAdCategory(buttonAdId) == 1 && buttonAdId < 26) {
            return buttonAdId + 1;
        }
        return 0;
    }

    public static void logLevelUp(int gameLevel, int stageId, int durationMs, int gameTimeMs, int adTaskCount) {
        Event logEvent = Analytics.getInstance().createInfoEvent("g_level_up");
        // Stage and level are packed into one number, for example stage 3 level 12 gives 30012.
        logEvent.put("g_level", stageId * 10000 + gameLevel);
        logEvent.put("g_levelup_time", durationMs);
        logEvent.put("g_game_time", gameTimeMs);
        logEvent.put("g_ad_rewards_all", adTaskCount);
        logEvent.send();
    }

    private void onDelayedInit() {
    }


    // 22..26 归为 1 类，其余 1..37 归为 0 类，其他返回 -1
    public static int getAdCategory(int buttonAdId) {
        if (buttonAdId >= 22 && buttonAdId <= 26) {
            return 1;
        }
        if (buttonAdId >= 1 && buttonAdId <= 37) {
            return 0;
        }
        return -1;
    }
}

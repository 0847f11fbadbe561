/*
 * Bridges calls from the Lua game code to Android: each method takes a LuaCallArgs, reads its
 * arguments, and either pushes an immediate value back through args or posts work to the UI
 * thread. Results that Lua must receive later go back through LuaBridge.callLua on the GL thread,
 * tagged with a numeric id. Shared state lives in the GameAdManager given to the constructor: its
 * flags, cached strings, SharedPreferences editor and ad listeners. Ads go through AdManager slots
 * looked up by number, coins and tasks through JiController and RewardTaskHelper, and tracking
 * through Analytics events. showOpenAd sets pendingCoinRefresh, and isShowRealMoney and
 * requestCurrentNtpTime need that flag before they report anything but false or 0.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.crazy.knife.fun.game.R;
import com.cylevio.base.tools.FadeRenderer;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;
import com.st.rewardsdk.taskmodule.view.activity.CashOutActivity;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;

import java.util.Map;

import unnamed.AdEntry;
import unnamed.AdManager;
import unnamed.Analytics;
import unnamed.AbTestApi;
import unnamed.Event;
import unnamed.RandomCoinRewardDialog;
import unnamed.RewardObtainDialog;
import unnamed.RewardTaskHelper;
import unnamed.WanFaDialog;

public class LuaCallCenterImpl implements LuaBridge.LuaCallCenter
{
    private static final String TAG = "AndroidGameSdk";
    /**
     * Taken from the manager at construction, so the manager's activity must already be set when
     * this object is built.
     */
    private AppActivity mActivity;
    /**
     * Language code of the configuration locale, read once in the constructor; later locale
     * changes are not picked up.
     */
    private final String m_language;
    private GameAdManager m_gameSdk;
    private boolean m_isVideoReady;
    /**
     * SharedPreferences counter key that the collectGold branch of finishTask uses to count gold
     * collections.
     */
    private String unlockWeaponKey = "unlock_weapon_task_count";

    LuaCallCenterImpl(GameAdManager gameSdk)
    {
        m_gameSdk = gameSdk;
        mActivity = m_gameSdk.activity;

        m_language = mActivity.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    public void hideBanner(LuaBridge.LuaCallArgs args)
    {
        // The flag is cleared before the UI-thread hop that hides the bottom layout. A later
        // showBanner call therefore passes its visibility guard again.
        m_gameSdk.bannerVisible = false;
        if (LogUtils.isEnabled())
        {
            Log.i(TAG, "onHideBanner:" + m_gameSdk.bannerVisible);
        }
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.mBottomAdLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showBanner(LuaBridge.LuaCallArgs args)
    {
        if (null == mActivity)
        {
            return;
        }

        // The flag is set on the calling thread before the UI hop, so a second showBanner that
        // arrives before the first runnable runs already returns here.
        if (m_gameSdk.bannerVisible)
        {
            return;
        }
        m_gameSdk.bannerVisible = true;

        if (LogUtils.isEnabled())
        {
            Log.i(TAG, "onShowBanner:" + m_gameSdk.bannerVisible);
        }
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.mBottomAdLayout.setVisibility(View.VISIBLE);
                // The layout is made visible before the banner ad is requested, so the ad has a
                // visible container.
                m_gameSdk.showBannerAd();
            }
        });
    }

    @Override
    public void checkVideoReady(LuaBridge.LuaCallArgs args)
    {
        if (LogUtils.isEnabled()) {
            Log.i(TAG, "checkVideoReady");
        }
        mActivity.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // hadRewardCache is evaluated on the GL thread when the runnable runs, not when
                // Lua asked, and its boolean is sent back under id 2001.
                LuaBridge.callLua(2001, "checkVideoReady",  hadRewardCache());
            }
        });
    }
    @Override
    public void loadRewardVideo(LuaBridge.LuaCallArgs args)
    {
        if(null == mActivity){
            return;
        }
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_gameSdk.preloadCollectAds();
            }
        });
    }

    @Override
    public void showRewardVideo(LuaBridge.LuaCallArgs args)
    {
        if(null == mActivity){
            return;
        }
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The video listener is attached to slot 2 before show(), so the manager's
                // listener gets that slot's callbacks for this showing.
                AdManager.getInstance().findSlot(2).addListener(m_gameSdk.videoAdListener);
                AdManager.getInstance().findSlot(2).addListener(m_gameSdk.videoAdListener);
                AdEntry slot = AdManager.getInstance().findSlot(2);
                slot.setActivity(mActivity);
                slot.show();
            }
        });
    }

    @Override
    public void openTestMode(LuaBridge.LuaCallArgs args) {
        mActivity.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Lua is only told to enter test mode (id 110001) while logging is enabled;
                // otherwise the call has no effect.
                if (LogUtils.isEnabled()) {
                    LuaBridge.callLua(110001);
                }
            }
        });
    }

    @Override
    public void isOpenTestMode(LuaBridge.LuaCallArgs args) {
        // Answers synchronously through args, with the same flag that gates openTestMode.
        args.pushBool(LogUtils.isEnabled());
    }

    @Override
    public void showIntersAd(LuaBridge.LuaCallArgs args) {
        if (LogUtils.isEnabled()) {
            Log.i(TAG, "showDialogAd");
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Slot 4's listener is set before showAd so the interstitial callbacks reach the
                // manager.
                AdManager.getInstance().setListener(4, m_gameSdk.interstitialAdListener);
                AdManager.getInstance().setListener(4, m_gameSdk.interstitialAdListener);
                showAd(4, mActivity);
            }
        });
    }

    @Override
    public void loadIntersAd(LuaBridge.LuaCallArgs args) {
        if (LogUtils.isEnabled()) {
            Log.i(TAG, "loadIntersAd");
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_gameSdk.preloadAllAds();
            }
        });
    }

    @Override
    public void isNetworkOK(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The network check runs on the UI thread and the answer crosses to the GL thread,
                // because Lua callbacks are made from there.
                boolean networkOk = NetworkInfo.isNetworkAvailable(mActivity);
                if (LogUtils.isEnabled()) {
                    Log.d(TAG,"isNetworkOK:"+networkOk);
                }
                if(mActivity!=null){
                    mActivity.runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Lua gets "ok" or "no" under id 9002, followed by two empty strings.
                            LuaBridge.callLua(9002, networkOk ? "ok" : "no", "", "");
                        }
                    });
                }

            }
        });
    }

    @Override
    public boolean isIntersAdReady() {
        // Always returns false, whatever the state of slot 4.
        return false;
    }

    @Override
    public void openNetworkSetting(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean networkState = NetworkInfo.isNetworkAvailable(mActivity);
                if (LogUtils.isEnabled()) {
                    Log.d("wifiSetting", "networkState:" + networkState);
                }
                // The Wi-Fi picker opens only when no network is available; with a working
                // connection the call does nothing.
                if (!networkState) {
                    Intent wifi = new Intent();
                    wifi.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    mActivity.startActivity(wifi);
                }
            }
        });

    }

    @Override
    public void isLackOfPermission(LuaBridge.LuaCallArgs args) {
        if (LogUtils.isEnabled()) {
            Log.i(TAG, "isLackOfPermission: false");
        }
        mActivity.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Always reports false under id 3001; no permission is checked.
                LuaBridge.callLua(3001, "isLackOfPermission", false);
            }
        });
    }

    @Override
    public void onLoadingFinish(LuaBridge.LuaCallArgs args) {
        LogUtils.debug(JiController.TAG, "loading回调结束...");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 启动次数+1
                m_gameSdk.prefsEditor.putInt("OpenCount",m_gameSdk.prefs.getInt("OpenCount",0)+1);
                m_gameSdk.prefsEditor.commit();

                // This is set before the listener is removed, so the splash flow sees loading as
                // done first.
                m_gameSdk.splashDisabled = true;
                // The splash listener on slot 8 is removed only if the ad-finish step has not run
                // yet, so a splash ad that has not loaded by now is never shown.
                if (!m_gameSdk.adFinishHandled) {
                    AdManager.getInstance().removeListener(8, m_gameSdk.splashAdListener);
                }
            }
        });
    }

    @Override
    public void showOpenAd(LuaBridge.LuaCallArgs args) {
        RewardTaskHelper.addEntrance(mActivity);

        if(null == mActivity || mActivity.isFinishing()) return;


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The uncollected count is refreshed before pendingCoinRefresh is set, so code
                // that checks the flag sees refreshed data.
                m_gameSdk.refreshUnCollectedCount();
                m_gameSdk.pendingCoinRefresh = true;
                if (!m_gameSdk.privacyAgreed) {
                    // Writes AgreePrivacy = 1 to preferences only when privacyAgreed is false.
                    m_gameSdk.prefsEditor.putInt("AgreePrivacy",1);
                    m_gameSdk.prefsEditor.commit();
                }
                // Id 40001 sends 1 when the entrance is blocked and 0 otherwise.
                // checkFestivalEntrance sends it.
                checkFestivalEntrance(args);
            }
        });
    }

    @Override
    public void checkFestivalEntrance(LuaBridge.LuaCallArgs args){
        // Returns without a callback if the activity is gone or finishing, so Lua then gets no id
        // 40001 reply.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaBridge.callLua(40001, m_gameSdk.entranceBlocked?1:0);
            }
        });
    }

    @Override
    public void clickFestivalEntrance(LuaBridge.LuaCallArgs args){

    }

    @Override
    public void arriveNewLevel(LuaBridge.LuaCallArgs args) {
        // The level is read on the calling thread and captured as a final local before the UI hop.
        final int level = args.nextInt();

        // 关卡金币奖励
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only multiples of 10 from 10 to 300 pay out; for example, 15, 0 and 310 all
                // return here.
                if ((level % 10 != 0)||(level > 300)||(level <= 0)) {
                    return;
                }
                int coinBase = calcLevelGold(level);
                // Rewards for this level and for the next milestone ten levels on. For level 10:
                // coinBase = 120, levelNum = 20, levelGold = 190, levelReward = 570.
                int levelNum = level + 10;
                int levelGold = calcLevelGold(levelNum);
                int levelReward = levelGold * 3;
                // At level 300 the next milestone, 310, is past the cap, so its reward shown is 0
                // even though its gold was computed.
                if (levelNum > 300) {
                    levelReward = 0;
                }
                // The base coins are credited before the dialog opens, so they are kept however
                // the dialog is closed.
                JiController.getsInstance().addCoin(coinBase);
                RewardObtainDialog uwr = new RewardObtainDialog(mActivity, R.layout.az);
                uwr.setLevelId(level);
                uwr.setTask("game_level_task", "游戏等级金币");
                uwr.setCoinCount(coinBase);
                // The dialog offers double the base amount, e.g. 240 for level 10.
                uwr.setRewardCoinCount(coinBase * 2);
                uwr.setLevelInfo(level, coinBase,levelNum,levelReward);
                uwr.setEnfore(14,160);
                uwr.show();

            }
        });
    }

    @Override
    public int calcLevelGold(int level) {
        int levelGold;
        double diff = 0;
        diff = 120 + 180 * (Math.pow(level - 10, 0.6) / Math.pow(40, 0.6));
        diff = Math.floor(diff / 10) * 10;
        levelGold = (int) diff;
        return levelGold;
    }


    @Override
    public void updateSdkState(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_gameSdk.refreshCoinInfo();
            }
        });
    }

    @Override
    public void checkAndDownloadWXHeadIcon(LuaBridge.LuaCallArgs args) {

    }

    @Override
    public void logEventK(LuaBridge.LuaCallArgs args){
        final String eventName = args.nextString();
        final int param1 = args.nextInt();
        // The arguments are read before this check, so they are consumed even when nothing is
        // logged.
        if (!m_gameSdk.checkActivity()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LogUtils.isEnabled()) {
                    LogUtils.info(TAG, "logEventK:" + eventName+", param1 :"+param1);
                }
                Event ev = Analytics.getInstance().createInfoEvent(eventName);
                // The int is boxed into the event's first key; logEventKK adds a second key in the
                // same way.
                ev.putKey1(Integer.valueOf(param1));
                ev.send();
            }
        });
    }


    @Override
    public void logEventKK(LuaBridge.LuaCallArgs args){
        final String eventName = args.nextString();
        final int param1 = args.nextInt();
        final int param2 = args.nextInt();
        if (!m_gameSdk.checkActivity()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LogUtils.isEnabled()) {
                    LogUtils.info(TAG, "logEventKK:" + eventName+", param1 :"+param1+", param2 :"+param2);
                }
                Event ev = Analytics.getInstance().createInfoEvent(eventName);
                ev.putKey1(Integer.valueOf(param1));
                ev.putKey2(Integer.valueOf(param2));
                ev.send();
            }
        });
    }

    @Override
    public void logEvent(LuaBridge.LuaCallArgs args)
    {
        final String eventName = args.nextString();
        if (!m_gameSdk.checkActivity()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LogUtils.isEnabled()) {
                    LogUtils.info(TAG, "logEvent:" + eventName);
                }
                Analytics.getInstance().createInfoEvent(eventName).send();
            }
        });
    }

    @Override
    public void updateCollectGold(LuaBridge.LuaCallArgs args){
        String collectGold = args.nextString();
        // Null or empty values are ignored and leave both the cached field and the stored
        // preference unchanged.
        if(collectGold == null || collectGold.isEmpty()){
            return;
        }
        // The preference is written only when the value changes; repeating the same value does no
        // disk write.
        if(null == m_gameSdk.collectGold || !m_gameSdk.collectGold.equals(collectGold)){
            m_gameSdk.collectGold = collectGold;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the field when it runs, so if several updates come before
                    // it runs, the latest value is the one stored.
                    m_gameSdk.prefsEditor.putString("CollectGoldStr", m_gameSdk.collectGold);
                    m_gameSdk.prefsEditor.commit();
                }
            });

        }
    }

    @Override
    public void updateCurrentAttack(LuaBridge.LuaCallArgs args){
        String currentAttack = args.nextString();
        if(currentAttack == null || currentAttack.isEmpty()){
            return;
        }
        // Same change-only caching as updateCollectGold, stored under CurrentAttackStr.
        if(null == m_gameSdk.currentAttack || !m_gameSdk.currentAttack.equals(currentAttack)){
            m_gameSdk.currentAttack = currentAttack;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_gameSdk.prefsEditor.putString("CurrentAttackStr", m_gameSdk.currentAttack);
                    m_gameSdk.prefsEditor.commit();
                }
            });

        }
    }

    @Override
    public void updateHistoryMaxAttack(LuaBridge.LuaCallArgs args){
        String historyMaxAttack = args.nextString();
        if(historyMaxAttack == null || historyMaxAttack.isEmpty()){
            return;
        }
        // Same change-only caching, stored under HistoryMaxAttackStr.
        if(null == m_gameSdk.historyMaxAttack || !m_gameSdk.historyMaxAttack.equals(historyMaxAttack)){
            m_gameSdk.historyMaxAttack = historyMaxAttack;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_gameSdk.prefsEditor.putString("HistoryMaxAttackStr", m_gameSdk.historyMaxAttack);
                    m_gameSdk.prefsEditor.commit();
                }
            });

        }
    }

    @Override
    public void finishTask(LuaBridge.LuaCallArgs args){
        int type = -1;

        // args由参数个数和参数值构成
        int argCount = args.argCount();
        final String eventKey = args.nextString();

        int weaponID = 0;
        // The weapon id is read only when a second argument exists; otherwise it stays 0, and the
        // unlockWeapon branch then returns early.
        if(argCount >= 2){
            weaponID = args.nextInt();
        }

        Log.d("finishTask", "argCount="+argCount+", eventKey="+eventKey+" ,weaponId="+weaponID);
        // The event key is turned into a type code; an unknown key leaves type at -1, no case
        // matches, and the method does nothing more.
        switch(eventKey){
            case "collectGold":
                type = 0;
                break;
            case "unlockWeapon":
                type = 1;
                break;
            case "upgradeWeapon":
                type = 2;
                break;
            case "freeGold":
                type = 3;
                break;
        }

        switch (type){
            case 0:
                LogUtils.debug(JiController.TAG, "收集一次金币");
                RewardTaskHelper.finishTask("collect_game_coin");
                if (null == mActivity) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts collections in preferences: the first stores 1, the second stores
                        // 2 and shows the new-user red packet, and from then on nothing happens.
                        // The red packet therefore appears once, on the second collection.
                        int unlockTimes = PrefsCounter.getCount(mActivity, unlockWeaponKey);
                        if (unlockTimes >= 1) {
                            if (unlockTimes >= 2) {
                                return;
                            }
                            PrefsCounter.increment(mActivity, unlockWeaponKey);
                            LogUtils.debug(JiController.TAG, "第二次收集金币，展示新人红包");
                            JiController.getsInstance().showNewUserRedPackageReward(mActivity);
                            return;
                        }
                        LogUtils.debug(JiController.TAG, "记录添加一次金币");
                        PrefsCounter.increment(mActivity, unlockWeaponKey);
                    }
                });
                break;
            case 1:
                // Weapon ids 0 and 1 give no unlock reward.
                if (weaponID <= 1) {
                    return;
                }

                final int armId = weaponID;

                if (null == mActivity) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RewardTaskHelper.finishTask("unlock_weapon");
                        // The achievement is looked up as "ACH" plus the weapon id, e.g. "ACH5"
                        // for weapon 5. One that is already DONE is not rewarded again.
                        String achieveId = "ACH"+armId;
                        Map<String, Achievement> achievements = JiController.getsInstance().getJiData().getUserAchievementMap();
                        Achievement unlockTask = achievements.get(achieveId);
                        if (unlockTask.getTaskState() == TaskState.DONE) {
                            return;
                        }
                        int coinCount = unlockTask.getRewardCount();
                        int nextGold = 0;
                        // When a next id exists, the next reward shown is that achievement's
                        // reward, times 5 for normal ids and times 1 otherwise; with no next id it
                        // stays 0.
                        int nextId = GameAdManager.getNextAdId(armId);
                        if (0 != nextId) {
                            // 下一个 commonad 的取值默认为 0
                            Achievement achieve = achievements.get("ACH" + nextId);
                            nextGold = achieve.getRewardCount() * (GameAdManager.isNormalAdId(armId) ? 5 : 1);
                        }

                        // Normal ids collect the reward right away and offer four times the coins,
                        // e.g. 100 coins offers 400. Other ids use the aw layout, offer the same
                        // amount, and mark the achievement finished after the dialog is shown.
                        if (GameAdManager.isNormalAdId(armId)) {
                            RewardTaskHelper.collectReward(achieveId);
                            RewardObtainDialog uwr = new RewardObtainDialog(mActivity);
                            uwr.setArmId(armId);
                            uwr.setTask(unlockTask.getId(), unlockTask.getName());
                            uwr.setCoinCount(coinCount);
                            uwr.showThree();
                            uwr.setRewardCoinCount(coinCount * 4);
                            uwr.setUnlockInfo(unlockTask.getName(), coinCount, nextGold, unlockTask.getImgDone());
                            // Weapons 1 and 2 never get here, so only weapon 2 gets the (0,160)
                            // setting; higher ids get (14,160).
                            if (armId <= 2) {
                                uwr.setEnfore(0,160);
                            } else {
                                uwr.setEnfore(14,160);
                            }
                            uwr.show();

                        } else {
                            RewardObtainDialog sw = new RewardObtainDialog(mActivity, R.layout.aw);
                            sw.setArmId(armId);
                            sw.setTask(unlockTask.getId(), unlockTask.getName());
                            sw.setAchievementId(unlockTask.getId());
                            long l = coinCount;
                            sw.setCoinCount(l);
                            sw.setRewardCoinCount(l);
                            sw.setUnlockInfo(unlockTask.getName(), coinCount, nextGold, unlockTask.getImgDone());
                            sw.setEnfore(14,160);
                            sw.show();

                            RewardTaskHelper.finishAchievement(achieveId);
                        }

                        // Unlocking weapon 26 also invalidates the unlock_weapon task.
                        if (26 == armId) {
                            RewardTaskHelper.forceInvalidateTask("unlock_weapon");
                        }
                    }
                });
                break;
            case 2:

                // Upgrades and free gold only mark their task finished, with no dialog.
                RewardTaskHelper.finishTask("upgrade_weapon");
                break;
            case 3:
                RewardTaskHelper.finishTask("collect_free_coin");
                break;
        }
    }

    private void handleFinishTask(LuaBridge.LuaCallArgs args) {

    }

    @Override
    public void showCoinBlockRewardDialog(LuaBridge.LuaCallArgs args) {
        // Both values are read before the UI hop, in the order Lua pushes them: the coin count,
        // then the position.
        final int coinCount = args.nextInt();
        final int position = args.nextInt();

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Coins are credited before the dialog is shown, and the dialog then offers
                // double, e.g. 50 credited and 100 offered.
                JiController.getsInstance().addCoin(coinCount);

                RandomCoinRewardDialog yj = new RandomCoinRewardDialog(mActivity);
                yj.setTask("game_random_task", "游戏随机金币");
                yj.setCoinCount(coinCount);
                yj.setRewardPosition(position);
                yj.setRewardCoinCount(coinCount * 2);
                yj.showThree();
                yj.setEnfore(14,160);
                yj.show();
            }
        });
    }

    @Override
    public void isEvaluatedSwitchOn(LuaBridge.LuaCallArgs args) {
        FunRateConfig sc = AbTestApi.getInstance().getConfig(1697,FunRateConfig.class);
        // A missing config counts as switched off.
        args.pushBool(null != sc ? sc.isEnabled() : false);
    }

    @Override
    public void clickEvaluateConfirm(LuaBridge.LuaCallArgs args) {

        if (!m_gameSdk.checkActivity()) {
            return;
        }
        // The level is read only after the activity check passes.
        final int level = args.nextInt();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String rewordEvent = "gp_rate_reward";
                GameAdManager.logEventWithTwoKeys(rewordEvent, level, 200);
                // Opens the app's own store listing, built from its package name, then shows the
                // manager's rate dialog.
                FadeRenderer.openUrl(mActivity, "market://details?id=" + mActivity.getPackageName(), true);
                m_gameSdk.showRateDialog();
            }
        });
    }

    @Override
    public void isOpenNewVersion(LuaBridge.LuaCallArgs args) {
        // Always answers false.
        args.pushBool(false);
    }

    @Override
    public void showPermissionGuide(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void isShowRealMoney(LuaBridge.LuaCallArgs args)
    {
        boolean flag = false;
        // Reports false until showOpenAd has set pendingCoinRefresh, and also when the controller
        // or its AB object is null; only then is the controller asked.
        if (m_gameSdk.pendingCoinRefresh &&
                null != JiController.getsInstance() &&
                null != JiController.getsInstance().getJiAB()) {
            flag = JiController.getsInstance().getJiAB().isJiOpen() ;
        }
        args.pushBool(flag);
    }

    @Override
    public void isShowSplashAd(LuaBridge.LuaCallArgs args) {
        LogUtils.info("isShowSplashAd",""+m_gameSdk.hasOpenedBefore);
        // Returns the manager's hasOpenedBefore flag synchronously, without any checks.
        args.pushBool(m_gameSdk.hasOpenedBefore);
    }

    @Override
    public void showRealMoneyRenwuDialog(LuaBridge.LuaCallArgs args) {
        final int taskType = args.nextInt();
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Both task types open the same task page.
                if (taskType == 1) {
                    TaskPageActivity.start2Task(mActivity);
                } else {
                    TaskPageActivity.start2Task(mActivity);
                }

            }
        });
    }

    @Override
    public void showRealMoneyGuaGuaKaDialog(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

            }
        });
    }

    @Override
    public void showRealMoneyMainMenu(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                TaskPageActivity.start(mActivity);
            }
        });
    }

    @Override
    public void showRealMoneyCashOutMenu(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CashOutActivity.start(mActivity);
            }
        });
    }


    @Override
    public void showRealMoneyZhuanPanDialog(LuaBridge.LuaCallArgs args) {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (TurntableActivity.checkActivityCanJump(mActivity).canjump) {
                    // Starts the turntable only when the activity reports it can jump; otherwise
                    // nothing is shown.
                    TurntableActivity.start(mActivity, "13");
                }
            }
        });
    }

    @Override
    public void showRealMoneyWanFaDialog(final int type) {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                WanFaDialog wanFa = new WanFaDialog(mActivity);
                wanFa.setType(type);
                wanFa.show();
            }
        });
    }

    @Override
    public void autoShowRealMoneyWanFaDialog(LuaBridge.LuaCallArgs args) {
        Log.d("SnaiGameSdk", "autoShowRealMoneyWanFaDialog");
        showRealMoneyWanFaDialog(1);
    }

    @Override
    public void clickToShowRealMoneyWanFaDialog(LuaBridge.LuaCallArgs args) {
        Log.d("SnaiGameSdk", "clickToShowRealMoneyWanFaDialog");
        showRealMoneyWanFaDialog(2);
    }

    @Override
    public void isAgreePrivacy(LuaBridge.LuaCallArgs args) {
        args.pushBool(m_gameSdk.privacyAgreed);
    }

    @Override
    public void requestCurrentNtpTime(LuaBridge.LuaCallArgs args) {

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final int now;
                // Sends 0 until showOpenAd has set pendingCoinRefresh, and also when the
                // controller's time is not correct. Otherwise the NTP time in milliseconds is
                // divided down to whole seconds, e.g. 5,000 ms becomes 5.
                if (!(m_gameSdk.pendingCoinRefresh) || !JiController.getsInstance().isTimeCorrect()) {
                    now = 0;
                } else {
                    Long ntpNow = Utils.getNtpCurrentTime();
                    now = (int) (ntpNow/1000);
                }
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value is computed on the UI thread and sent to Lua from the GL
                        // thread under id 11.
                        LuaBridge.callLua(11, now);
                    }
                });

            }
        });
    }

    @Override
    public void trackOpenVideoDialog(LuaBridge.LuaCallArgs args) {
        // The ad name is mapped to its numeric id on the calling thread, and only the id reaches
        // the UI runnable.
        final int adId = GameAdManager.getAdTypeId(args.nextString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameAdManager.logGameAdShow(adId);
            }
        });
    }

    @Override
    public void trackClickVideoButton(LuaBridge.LuaCallArgs args) {
        final int adId = GameAdManager.getAdTypeId(args.nextString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameAdManager.setButtonAd(adId);
            }
        });
    }

    @Override
    public void trackStageLevelEvent(LuaBridge.LuaCallArgs args) {
        // Five ints are read in the order Lua pushes them and passed on unchanged to logLevelUp.
        final int value1 = args.nextInt();
        final int value2 = args.nextInt();
        final int value3 = args.nextInt();
        final int value4 = args.nextInt();
        final int value5 = args.nextInt();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameAdManager.logLevelUp(value1, value2, value3, value4, value5);
            }
        });
    }

    @Override
    public void jumpToPrivacy(LuaBridge.LuaCallArgs args) {
        if (null == mActivity) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked again because the activity may have been cleared between posting and
                // running.
                if (null == mActivity) {
                    return;
                }
                String url = "https://privacy-policy.example/view/policy";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                // An ACTION_VIEW intent with an https URI, which the system hands to whatever app
                // can view web pages.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void playCoinChangeAnimationEnd(LuaBridge.LuaCallArgs args) {
        // Cleared on the calling thread without a UI hop.
        mActivity.coinAnimationRunning = false;
    }

    public boolean hadRewardCache() {
        // Reports whether slot 2, the slot showRewardVideo shows, has an ad ready.
        AdEntry slot = AdManager.getInstance().findSlot(2);
        return slot.isReady();
    }

    public void showAd(int adType, Activity activity){
        // Looks up the slot for the given type, gives it this bridge's activity (not the
        // parameter), and shows it.
        AdEntry slot = AdManager.getInstance().findSlot(adType);
        slot.setActivity(mActivity);
        slot.show();
    }

    public void loadAd(int adType){
        // Starts loading the slot for the given type; it is not shown.
        AdEntry slot = AdManager.getInstance().findSlot(adType);
        slot.load();
    }

}

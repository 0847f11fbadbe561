/*
 * Declares the full controller contract on top of IBaseJiController. It covers coin and task data,
 * sign-in and insist rewards, withdraw records, lucky-coin refresh timing, reward and native ad
 * loading and positions, entrance views, permissions, sharing and the WeChat manager.
 * DownloadManager calls getUserTask, taskFinish and forceSetTaskInvalid under these names on
 * JiController.getsInstance().
 */
package com.st.rewardsdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cylevio.core.ads.AdController;
import com.st.rewardsdk.ad.ILoadAdListener;
import com.st.rewardsdk.ad.IShowAdListener;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.WithdrawBean;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.weixin.WXManager;

import java.util.List;
import java.util.Map;

public interface IJiController extends IBaseJiController {

    // Begin data interface

    void replaceIntentIfNeed(Context context, Intent old);

    JiAB getJiAB();

    int getServerId();

    @Nullable
    ITurntableManager getTurntableManager();

    @Nullable
    IScratchCardManager getScratchCardManager();

    long getGameRealTimeLong();

    long getUserTotalPlayGameTimeLong();

    void checkIfNeedRestData();

    long getGainCoin();

    void setCoin(long coin);

    void addCoin(long coin);

    int getUserTaskProgress();

    /**
     * predownloadApkIfNeed scans this list for the id extra_game_start and treats a null result as
     * nothing to pre-download.
     */
    List<JiTask> getUserTask(Context context);

    /**
     * DownloadManager calls this right after taskFinish with the same id, once the promoted app
     * has been opened.
     */
    void forceSetTaskInvalid(String taskId);

    void addExtractTimes();

    int getExtractTimes();

    List<Integer> getSignRewards();

    void sign(int day);

    List<Integer> getInsistRewards();

    void insist(int day);

    List<WithdrawBean> getWithdrawHistory();

    void recordWithdraw(WithdrawBean withdrawBean);

    void showNewUserRedPackageReward(Context context);

    void startDownloadApk();

    long getRandomCoinRefreshRemainTime();

    void setLastSigmRemindTime(long time);

    void loadRewardAd(Activity activity, ILoadAdListener listener);

    /**
     * Overload of the one above that takes an extra rewardId; showRewardAd is paired the same way.
     */
    void loadRewardAd(Activity activity, ILoadAdListener listener, int rewardId);

    void showRewardAd(Activity activity, IShowAdListener listener);

    void showRewardAd(Activity activity, IShowAdListener listener, int rewardId);

    String getExtraUrl();

    void clearHistory();

    List<Achievement> getUserAchievement(Context context);

    boolean hadRewardAd();

    long speedRandomCoinRefreshTime();

    int getAchievementRewardByType(int type);

    Map<Integer, Integer> getAchievementRewardMap();

    long getTimePastSinceLauncherActivity();

    void addJiEntrance(Activity activity, int id);

    void addJiEntrance(Activity activity);

    /**
     * Takes the same request code, permissions and grant results that
     * Activity.onRequestPermissionsResult receives, so those values can be passed straight
     * through.
     */
    void checkPermission(Activity activity, int requestPermissionRequestCode, String[] permissions, int[] grantResults);

    void addScratchCardEntrance(Activity activity);

    boolean isTimeCorrect();

    void load2ShowNativeAd(ViewGroup parent);

    AdController getNativeAdSource();

    String getShareContent();

    WXManager getWXManager();

    int getNativeAdPosition();

    int getRewardAdPosition();

    int getEnforceFullAdPosition();

    int getEnforceRewardAdPosition();

}

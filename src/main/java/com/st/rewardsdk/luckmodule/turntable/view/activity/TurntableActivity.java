/*
 * Full-screen lucky turntable page. start and onCreate both run checkActivityCanJump, which
 * refuses when the controller's time check fails or the turntable manager is missing or not
 * initialised. A tap on the wheel turns it at once while free turns remain. Otherwise it plays a
 * reward video; onRewarded confirms the reward, and the turn happens only in onAdDestroy.
 * turntableEnd then opens the gift dialog, or records the turn and shows the reward dialog. The
 * fields mTurnResult, mRewardCoinCount, mRewardAction and isRewardSuccess carry state between
 * these callbacks, and the list banner pauses while the reward and gift dialogs are shown.
 */
package com.st.rewardsdk.luckmodule.turntable.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.activity.ActivityJumpResult;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.ad.ITurntableRewardAdListener;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableStaticsAD;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResultType;
import com.st.rewardsdk.luckmodule.turntable.impl.OnTurnTableRewardListener;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurnTableRewardDialog;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableDailyDialog;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableExtraRewardDialog;
import com.st.rewardsdk.luckmodule.turntable.view.dialog.TurntableGiftDialog;
import com.st.rewardsdk.luckmodule.turntable.view.widget.LuckTurntableContainer;
import com.st.rewardsdk.luckmodule.turntable.view.widget.impl.OnLuckTurntableListener;
import com.st.rewardsdk.statics.StaticsKey;
import com.st.rewardsdk.statics.StaticsParser;

import java.util.Random;

/**
 * 大转盘页面
 */
public class TurntableActivity extends AppCompatActivity implements OnLuckTurntableListener, OnTurnTableRewardListener,
        TurntableGiftDialog.OnTurnTableGiftListener, ITurntableRewardAdListener, ITurntableDataUpdateListenter,
        BaseDialog.ShowHideListenter, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "LuckyController_TurntableManager";
    /**
     * Intent extra key under which start stores the StaticsKey that onCreate reads back.
     */
    private static final String PAGE_STATIC = "PAGE_STATIC";
    private static final String EntranceEbk1 = "1";

    /**
     * Set in onCreate only after the jump check passes, so it stays null when onCreate finishes
     * early. onResume, onPause and onDestroy guard against that.
     */
    private ITurntableManager mTurntableManager;
    private LuckTurntableContainer mTurntableContainer;
    private TextView mTvFreeCount, mTvPieces;
    private ViewGroup mBannerLayout;
    /**
     * Picks the coin amount within a RANDOM_COINS result's range.
     */
    private Random mRandom = new Random();

    // 当前结果和它的金币数，看完翻倍视频后用来再次展示奖励框
    private TurnResult mTurnResult;
    /**
     * Coins for the current result, or 0 for other types. The value is reused unchanged when the
     * dialog reopens after the double video.
     */
    private int mRewardCoinCount;
    /**
     * Tag of the last reward ad started; onAdDestroy compares it by reference to decide what to
     * grant.
     */
    private TurntableStaticsAD mRewardAction;
    /**
     * Set by onRewarded, and cleared before each ad, after use and on failure, so onAdDestroy
     * grants at most once per reward.
     */
    private boolean isRewardSuccess;

    public static ActivityJumpResult checkActivityCanJump(Context context) {
        // A null context is refused without a toast.
        if (context == null)
            return new ActivityJumpResult(false);
        // 时间不对时提示并拒绝：无网络提示网络异常，否则提示时间异常；配置失败时静默拒绝
        if (!JiController.getsInstance().isTimeCorrect()) {
            boolean netValid = NetworkInfo.isNetworkAvailable(context);
            Toast.makeText(context.getApplicationContext(), netValid ? R.string.time_error : R.string.network_error, Toast.LENGTH_LONG).show();
            // The status string tells the caller which check failed.
            return new ActivityJumpResult(false, netValid ? "ServerTimeFailed" : "NetFailed");
        }
        ITurntableManager manager = JiController.getsInstance().getTurntableManager();
        // A null manager counts as a config failure and yields DataFailed; success carries an
        // empty status.
        boolean isConfigSuccess = manager != null && manager.isInitSuccess();
        return new ActivityJumpResult(isConfigSuccess, isConfigSuccess ? "" : "DataFailed");
    }

    public static boolean start(Context context, String ebk2) {
        // Returns false and starts nothing when the context is null or the check refuses; the
        // check itself may show a toast.
        if (context == null || !checkActivityCanJump(context).canjump) {
            return false;
        }
        Intent intent = new Intent(context, TurntableActivity.class);
        // The StaticsKey travels as a Serializable extra and is read back with
        // getSerializableExtra in onCreate.
        intent.putExtra(PAGE_STATIC, new StaticsKey(EntranceEbk1, ebk2));
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An intent not built by start can still open this page, so the check runs again. On
        // refusal, onCreate returns before the manager and the views are set.
        if (!checkActivityCanJump(this).canjump) {
            finish();
            return;
        }
        mTurntableManager = JiController.getsInstance().getTurntableManager();
        setContentView(R.layout.activity_turntable);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // A missing extra reads back as null and is passed as-is to StaticsParser.
        StaticsKey staticsKey = (StaticsKey) getIntent().getSerializableExtra(PAGE_STATIC);
        StaticsHelper.staticEvent("show_activity_page", EntranceEbk1, StaticsParser.getEbk2(staticsKey), StaticsParser.getStaticParms(staticsKey));
        // Called once per page creation, before any tap can reach showRewardAd.
        mTurntableManager.loadRewardAd(this);

        mTurntableContainer = findViewById(R.id.turntable_container);
        mTurntableContainer.setOnLuckTurntableListener(this);
        mTvFreeCount = findViewById(R.id.turntable_free_count);
        mTvPieces = findViewById(R.id.turntable_pieces);
        mTvPieces.setOnClickListener(this);
        findViewById(R.id.turntable_close).setOnClickListener(this);
        findViewById(R.id.turntable_daily).setOnClickListener(this);
        findViewById(R.id.turntable_extra).setOnClickListener(this);
        CheckBox autoSwitch = findViewById(R.id.turntable_auto);
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged or its statistics event.
        autoSwitch.setChecked(mTurntableManager.isTurntableAutoOpen());
        autoSwitch.setOnCheckedChangeListener(this);
        mBannerLayout = findViewById(R.id.turntable_ad_banner);
        // The list banner goes into mBannerLayout, which onDialogShow and onDialogDismiss later
        // stop and restart and onDestroy removes.
        mTurntableManager.showTurnListBanner(mBannerLayout, TurnTableStaticsHelper.TURN_LIST);
    }

    private void refreshCount() {
        // Called on resume, on turn changes and when the gift dialog closes.
        mTvFreeCount.setText(getString(R.string.turntable_free_count, mTurntableManager.getShowFreeTurnNum()));
        // The counts at positions 0 and 4 appear under the huawei_piece and iphone_piece strings.
        mTvPieces.setText(getString(R.string.huawei_piece) + " " + mTurntableManager.getRewardNumByPosition(0)
                + "    " + getString(R.string.iphone_piece) + " " + mTurntableManager.getRewardNumByPosition(4));
    }

    private boolean showRewardAd(TurntableStaticsAD action) {
        // Reset first, so a reward left over from an earlier ad cannot count for this one.
        isRewardSuccess = false;
        // Stored before the ad shows, so onAdDestroy knows which action the ad was for.
        mRewardAction = action;
        boolean res = mTurntableManager.showRewardAd(this, action, this);
        if (!res) {
            // Only a false return shows a toast here; failures after a true return arrive in
            // onFailed.
            Toast.makeText(this, R.string.turntable_play_reward_tip_failed, Toast.LENGTH_SHORT).show();
        }
        return res;
    }

    /**
     * Shows mTurnResult with mRewardCoinCount. Passing true hides the double button, so a doubled
     * result is not offered doubling again.
     */
    private void showRewardDialog(boolean isWatchVideoed) {
        TurnTableRewardDialog dialog = new TurnTableRewardDialog(this);
        dialog.setTurnResult(mTurnResult);
        dialog.setRewardCoinCount(mRewardCoinCount);
        dialog.hideDoubleBtn(isWatchVideoed);
        dialog.setOnTurnTableRewardListener(this);
        // Registering this page lets onDialogShow and onDialogDismiss pause and resume the list
        // banner around the dialog.
        dialog.setShowHideListenter(this);
        dialog.show();
    }

    /**
     * result is null when the gift dialog is opened through clickOpenGift.
     */
    private void showGiftDialog(TurnResult result) {
        TurntableGiftDialog dialog = new TurntableGiftDialog(this);
        dialog.setTurnResult(result);
        dialog.setOnTurnTableGiftListener(this);
        dialog.setShowHideListenter(this);
        dialog.show();
    }

    @Override
    public void turntableClick() {
        // The jump check repeats on every tap, so a failed time or config check blocks the turn.
        if (!checkActivityCanJump(this).canjump) {
            return;
        }
        // 免费次数用完后，看视频再转（计为奖励次数）
        if (mTurntableManager.isCanFreeTurntableTurn()) {
            // A free turn spins straight to the position the manager supplies, with no ad.
            mTurntableContainer.turnToIndex(mTurntableManager.getTurntableResultPosition());
        } else if (mTurntableManager.isCanRewardTurntableTurn()) {
            // The boolean is ignored here; on success the turn happens later, in onAdDestroy.
            showRewardAd(TurnTableStaticsHelper.TURN_VIDEO);
        } else {
            Toast.makeText(this, R.string.turntable_count_null, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void turntableStart() {
    }

    @Override
    public void turntableEnd(TurnResult result) {
        // The end callback can arrive after the page has begun finishing; no dialog is shown then.
        if (isFinishing()) return;
        LogUtils.debug(TAG, "转盘结束: " + result);
        mTurnResult = result;
        // 礼盒这一次在礼盒框展示广告时才计数；没有广告可再抽一次
        if (result.getTurnResultType() == TurnResultType.GIFT_BOX) {
            showGiftDialog(result);
            // Returning here skips the turn record, the coin roll and the reward dialog.
            return;
        }
        // Recorded before the dialog opens, so the turn counts even if the page is left without
        // collecting.
        mTurntableManager.finishTurntableOneTime(result.getPosition());
        // The draw is uniform over min to max inclusive. With min 10 and max 50, nextInt(41) gives
        // 0 to 40, so 10 to 50; when max equals min, the result is min. Other result types get 0,
        // and a max below min makes nextInt throw.
        mRewardCoinCount = result.getTurnResultType() == TurnResultType.RANDOM_COINS
                ? result.getMinCoin() + mRandom.nextInt(result.getMaxCoin() - result.getMinCoin() + 1) : 0;
        // false keeps the double button visible on the first showing.
        showRewardDialog(false);
    }

    @Override
    public void clickExtract(TurnResult result, boolean playVideo) {
        // Without playVideo, nothing happens on this page.
        if (playVideo) {
            // onAdDestroy acts only on TURN_VIDEO and DOUBLE_VIDEO, so finishing this ad triggers
            // no page action.
            showRewardAd(TurnTableStaticsHelper.CONTINUE_VIDEO);
        }
    }

    @Override
    public void clickOpenGift() {
        // null opens the gift dialog without a result.
        showGiftDialog(null);
    }

    @Override
    public boolean clickDoubleReward(TurnResult result) {
        // The boolean goes back to the reward dialog; the doubled dialog appears only after
        // onAdDestroy.
        return showRewardAd(TurnTableStaticsHelper.DOUBLE_VIDEO);
    }

    @Override
    public void clickGiftClose(boolean showCoinDialog) {
        // Only the counters are refreshed; showCoinDialog is not read.
        refreshCount();
    }

    @Override
    public void clickAgainReward() {
        // Runs the same free-or-video decision as a wheel tap, including the jump check.
        turntableClick();
    }

    @Override
    public void onRewarded(String tag) {
        // This only sets the flag; nothing is granted until onAdDestroy sees it.
        isRewardSuccess = true;
    }

    @Override
    public void onAdDestroy(String tag) {
        // 广告关闭后才发奖：看完视频转一次，或翻倍后再次展示奖励框（只加翻倍部分）
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is granted if the page is finishing or no reward was confirmed for this
                // ad.
                if (isFinishing() || !isRewardSuccess) return;
                // Cleared before acting, so a second destroy callback for the same ad grants
                // nothing.
                isRewardSuccess = false;
                if (mRewardAction == TurnTableStaticsHelper.TURN_VIDEO) {
                    // A reward turn spins to the manager's position, just like a free turn.
                    mTurntableContainer.turnToIndex(mTurntableManager.getTurntableResultPosition());
                } else if (mRewardAction == TurnTableStaticsHelper.DOUBLE_VIDEO) {
                    // Reopens the reward dialog with the same mTurnResult and mRewardCoinCount and
                    // the double button hidden.
                    showRewardDialog(true);
                }
            }
        });
    }

    @Override
    public void onFailed(String tag, final String msg) {
        // Cleared at once, so a later onAdDestroy for this ad grants nothing.
        isRewardSuccess = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // The failure message is shown exactly as the ad listener delivered it.
                Toast.makeText(TurntableActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onTruntableFinishTurnsChange() {
        // The manager's turn counts changed, so the free-count and piece texts are redrawn.
        refreshCount();
    }

    @Override
    public void onCoinChange(long coin) {
    }

    @Override
    public void onRewardCoinChange(long rewardCoin) {
    }

    @Override
    public void onDialogShow() {
        // Stops the list banner while a registered dialog covers the page.
        mTurntableManager.handleStopTurnListBanner(mBannerLayout);
    }

    @Override
    public void onDialogDismiss() {
        // Restarts the list banner once the dialog is dismissed.
        mTurntableManager.handleStartTurnListBanner(mBannerLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.turntable_close) {
            finish();
        } else if (id == R.id.turntable_daily) {
            // The daily and extra dialogs get no ShowHideListenter, so the list banner keeps
            // running under them.
            new TurntableDailyDialog(this).show();
        } else if (id == R.id.turntable_extra) {
            new TurntableExtraRewardDialog(this).show();
        } else if (id == R.id.turntable_pieces) {
            // The pieces label only records a statistics event.
            StaticsHelper.TURNTABLE_SHOW_MYFRAGMENTS();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the auto switch in the manager, then records the click with the new state.
        mTurntableManager.setTurntableAutoOpen(isChecked);
        StaticsHelper.TURNTABLE_CLICK_AUTOMATIC_SWITCH(isChecked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTurntableManager != null) {
            // Registered only while resumed, paired with onPause. The refresh on each resume
            // brings the counters up to date after the page was paused.
            mTurntableManager.registerTurnDataChangeListener(this);
            refreshCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTurntableManager != null)
            mTurntableManager.unRegisterTaskDataChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because a refused onCreate finishes before the manager and the container are
        // set.
        if (mTurntableManager != null) {
            mTurntableManager.removeTurnListBanner(mBannerLayout);
            mTurntableContainer.onDestroy();
        }
    }
}

/*
 * Runs the scratch-card reward screen. It checks server time, network and manager readiness before
 * opening, then builds the prize grid, a looping feed of generated winner messages, a countdown to
 * the next round, and coin and cash counters. The scratch view calls back on start, finish and
 * touch, and the finish opens a reward dialog. The dialogs route back through the click callbacks,
 * which may show a rewarded ad. The ad callbacks then reset the card for the next result, so
 * mCardResult, mAction and isRewardSuccess carry state across these calls.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anbetter.danmuku.DanMuView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.common.danmaku.DanMuHelper;
import com.st.rewardsdk.common.danmaku.model.DanmakuEntity;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.activity.ActivityJumpResult;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.scratchcard.ad.IScratchCardRewardAdListener;
import com.st.rewardsdk.luckmodule.scratchcard.ad.ScratchCardStaticsHelper;
import com.st.rewardsdk.luckmodule.scratchcard.adapter.ScratchRewardAdapter;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.st.rewardsdk.luckmodule.scratchcard.impl.OnClickScratchRewardListener;
import com.st.rewardsdk.luckmodule.scratchcard.manager.IScratchCardManager;
import com.st.rewardsdk.luckmodule.scratchcard.manager.interf.IScratchDataUpdateListenter;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardDoubleRewardDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardGiftDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardRewardDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchCardRuleDialog;
import com.st.rewardsdk.luckmodule.scratchcard.view.widget.CoinCollectionAnimateView;
import com.st.rewardsdk.luckmodule.scratchcard.view.widget.ScratchCardView;
import com.st.rewardsdk.luckmodule.scratchcard.view.widget.ShowRewardView;
import com.st.rewardsdk.statics.StaticsKey;
import com.st.rewardsdk.statics.StaticsParser;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;
import com.st.rewardsdk.taskmodule.view.activity.CashOutActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ScratchCardActivity extends AppCompatActivity implements OnClickScratchRewardListener, IScratchCardRewardAdListener, BaseDialog.ShowHideListenter,
        View.OnClickListener, ScratchCardGiftDialog.OnClickScratchGiftDialogListener,
        ScratchCardView.ScratchCardViewListener, IScratchDataUpdateListenter, ShowRewardView.OnFloatViewListenter {

    /**
     * Bundle key that carries the StaticsKey from getActivityIntent to onCreate.
     */
    private static final String PAGE_STATIC = "PAGE_STATIC";
    /**
     * Entrance value sent as the first stats key, both for the page-show event and inside the
     * StaticsKey built by getActivityIntent.
     */
    private static final String EntranceEbk1 = "2";
    private DanMuView mDanMuContainer;

    private RecyclerView mRewardRecyclerView;
    private View mBtnCashOut;
    private TextView mTvCash;
    private TextView mTvCoin, mTvRule;
    /**
     * Coin count last written to mTvCoin; 0 means no value has been shown yet, so the next refresh
     * sets the text directly instead of animating.
     */
    private long mLastCoin;


    private ImageView mImgClose;
    private TextView mTvRefreshTime, mTvSurplusCount;
    private TextView mRewardTip1, mRewardTip2, mRewardChance, mRewardFly;
    private List<ScratchReward> mRewardList;

    private ScratchRewardAdapter mRewardAdapter;

    private ScratchCardView mScratchCardView;
    private RelativeLayout mTitleLayout;
    private ViewGroup mBannerLayout;
    private CoinCollectionAnimateView mCollectionAnimateView;
    private ImageView mRewardLimit;
    private ShowRewardView mShowRewardView;
    private Timer mTimer;
    /**
     * Created with no looper argument, so it is bound to the thread that constructs the activity;
     * onResume uses it for the delayed banner start and onDestroy clears it.
     */
    private Handler mHander = new Handler();
    /**
     * Seconds left until the next round; the timer task counts it down once per tick on the UI
     * thread.
     */
    private long mRefreshTime;
    /**
     * Amount the floating reward view last animated to, used as the start value of the next
     * animation.
     */
    private int lastShowMoney = 0;
    private IScratchCardManager mScratchCardManager;
    private ScratchCardResult mCardResult;

    private DanMuHelper mDanMuHelper;
    private Handler mDanmakuHander;


    /**
     * Does nothing once onDestroy has released and nulled the helper, so a late handler message
     * cannot reach a released helper.
     */
    private void addRoomDanmaku(DanmakuEntity danmakuEntity) {
        if (mDanMuHelper != null)
            mDanMuHelper.addDanMu(danmakuEntity, true);
    }

    /*************** 是否能够跳面板----》开始 */
    public static ActivityJumpResult checkActivityCanJump(Context context) {
        // A null context yields a result with no fail type and no toast.
        if (context == null)
            return new ActivityJumpResult(false);
        boolean isTimeRight = JiController.getsInstance().isTimeCorrect();
        boolean netValid = NetworkInfo.isNetworkAvailable(context);
        boolean isConfigSuccess = false;
        if (JiController.getsInstance().getScratchCardManager() != null &&
                JiController.getsInstance().getScratchCardManager().isInitSuccess()) {
            isConfigSuccess = true;
        }

        // Fail type priority: wrong time with no network gives NetFailed, wrong time with network
        // gives ServerTimeFailed, and only a correct time with a manager that is absent or not
        // initialised gives DataFailed.
        String failType = "";
        if (!isTimeRight) {
            if (!netValid) {
                failType = "NetFailed";
            } else {
                failType = "ServerTimeFailed";
            }
        } else {
            if (!isConfigSuccess)
                failType = "DataFailed";
        }

        // Only time failures show a toast; a DataFailed result is returned silently with canjump
        // false.
        if (!isTimeRight) {
            if (!netValid) {
                Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                return new ActivityJumpResult(false, failType);
            } else {
                Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
                return new ActivityJumpResult(false, failType);
            }
        }
        // With a correct time the outcome rests only on the manager state, e.g. correct time and
        // an initialised manager gives canjump true with an empty fail type.
        return new ActivityJumpResult(isConfigSuccess, failType);
    }

    private boolean checkActivityFinish() {
        return isFinishing();
    }

    /**
     * Unlike checkActivityCanJump, this ignores the manager state and fails only on an incorrect
     * time, showing the network or time toast to match the cause.
     */
    private boolean checkServerNetOK() {
        boolean res = true;
        boolean isTimeRight = JiController.getsInstance().isTimeCorrect();
        if (!isTimeRight) {
            res = false;
            boolean netValid = NetworkInfo.isNetworkAvailable(this);
            if (!netValid) {
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
            }
        }
        if (!res) {
            LogUtils.debug("LuckyController_ScratchCardManager", "校验失败");
        }
        return res;
    }

    /***************** 是否能够跳面板----》结束 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and fullscreen
        // flags are set before the jump check and layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Repeats the launch check in case the activity was started without start(); on failure
        // the page closes before any view is inflated.
        if (!checkActivityCanJump(this).canjump) {
            finish();
            return;
        }
        setContentView(R.layout.activity_scratch_card);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        //统计
        Intent intent = getIntent();
        StaticsKey staticsKey = null;
        // Missing extras, or a value of the wrong type under PAGE_STATIC, leave staticsKey null;
        // the ClassCastException is caught and only printed.
        if (intent != null && intent.getExtras() != null) {
            try {
                staticsKey = (StaticsKey) intent.getExtras().get(PAGE_STATIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StaticsHelper.staticEvent("show_activity_page", EntranceEbk1, StaticsParser.getEbk2(staticsKey), StaticsParser.getStaticParms(staticsKey));
        mScratchCardManager = JiController.getsInstance().getScratchCardManager();
        if (mScratchCardManager == null) {
            finish();
            return;
        }
        // Starts loading the rewarded ad early so it can be ready by the time a reward dialog
        // offers it.
        mScratchCardManager.loadRewardAd(this);
        List<ScratchReward> data = mScratchCardManager.getRewardsToShow();
        if (data == null) {
            finish();
            return;
        }
        // A null result still opens the page: the user only gets a toast saying today's scratches
        // are done or no scratches are left, and no refresh stat is sent.
        mCardResult = mScratchCardManager.getResult();
        if (mCardResult == null) {
            if (mScratchCardManager.isTodayFinishScratch())
                Toast.makeText(this, R.string.scratch_card_day_over, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, R.string.scratch_count_null, Toast.LENGTH_SHORT).show();
        } else {
            StaticsHelper.SCRATCH_REFRESH(mCardResult.getRewardMoney().getMoney());
        }
        // Copied so the reversing and the placeholder insert in init do not change the manager's
        // list.
        mRewardList = new ArrayList<>(data);
        init();
        initData();
    }

    private void init() {
        mTvCash = findViewById(R.id.scratch_cash);
        mBtnCashOut = findViewById(R.id.scratch_cash_out);
        mTvCoin = findViewById(R.id.scratch_coin);
        mTitleLayout = findViewById(R.id.scratch_title_layout);
        // Top padding equal to the status bar height keeps the title clear of the status bar in
        // fullscreen mode.
        mTitleLayout.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        mImgClose = findViewById(R.id.scratch_close);
        mTvRule = findViewById(R.id.scratch_rule);
        mTvRefreshTime = findViewById(R.id.scratch_refresh_time);
        mTvSurplusCount = findViewById(R.id.scratch_surplus_count);
        mRewardTip1 = findViewById(R.id.scratch_reward_tip1);
        mRewardTip2 = findViewById(R.id.scratch_reward_tip2);
        mRewardFly = findViewById(R.id.show_reward_fly);
        mRewardChance = findViewById(R.id.scratch_reward_chance);
        mRewardRecyclerView = findViewById(R.id.scratch_rv_reward);
        mBannerLayout = findViewById(R.id.scratch_ad_banner);
        mRewardLimit = findViewById(R.id.scratch_reward_limit);
        mScratchCardView = findViewById(R.id.view_scratch);
        mShowRewardView = findViewById(R.id.show_fly_parent);
        mCollectionAnimateView = findViewById(R.id.animate_collection_coin);
        mDanMuContainer = findViewById(R.id.danmaku_container);

        mShowRewardView.attachViewFrom(mRewardTip2);
        // Reversed, then a blank ScratchReward is put at index 0, so index 1 holds the last reward
        // of the manager's list; refreshResultView writes the current result's money into that
        // slot.
        Collections.reverse(mRewardList);
        mRewardList.add(0, new ScratchReward());
        mRewardAdapter = new ScratchRewardAdapter(this, mRewardList);
        // Seven columns per row in the prize grid.
        mRewardRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mRewardRecyclerView.setAdapter(mRewardAdapter);
        mRewardRecyclerView.setHasFixedSize(true);
        mRewardRecyclerView.setNestedScrollingEnabled(false);
        mScratchCardView.setScratchCardListener(this);

        mDanMuContainer.prepare();
        mDanMuHelper = new DanMuHelper(this);
        mDanMuHelper.add(mDanMuContainer);

        Random random = new Random();
        Gson gson = new Gson();
        // Self-rescheduling loop on the main thread: each message adds one generated winner line,
        // then queues the next one.
        mDanmakuHander = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clears any pending message first so only one follow-up is queued per run.
                mDanmakuHander.removeCallbacksAndMessages(null);
                DanmakuEntity entity = null;
                String[] radom = getRadomName();
                // Rich-text JSON with white text around a masked random name and a yellow amount
                // in yuan, both from getRadomName.
                String json = "{\"type\":0,\"richText\":[{\"type\":\"text\",\"content\":\"用户\",\"color\":\"FFFFFF\"},{\"type\":\"text\",\"content\":\" " + radom[0] + " \",\"color\":\"FFFFFF\"},{\"type\":\"text\",\"content\":\"刮中\",\"color\":\"FFFFFF\"},{\"type\":\"text\",\"content\":\" " + radom[1] + "元 \",\"color\":\"FFFF00\"},{\"type\":\"text\",\"content\":\"现金\",\"color\":\"FFFFFF\"}]}";

                try {
                    entity = gson.fromJson(json, DanmakuEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    entity = new DanmakuEntity();
                    entity.setText("用户 " + radom[0] + " 刮中 " + radom[1] + "元 现金");
                }
                entity.setType(0);
                addRoomDanmaku(entity);
                // Next message after 0 to 14 whole seconds, since nextInt(15) returns 0..14; a 0
                // draw posts with no delay.
                mDanmakuHander.sendMessageDelayed(new Message(), random.nextInt(15) * 1000L);
            }
        };
        // Starts the loop right away; onDestroy removes the pending messages to stop it.
        mDanmakuHander.sendEmptyMessage(0);

    }

    /**
     * Shared Random for getRadomName; it is separate from the Random captured by the danmaku
     * handler.
     */
    Random RadomName = new Random();

    /**
     * Returns a pair: index 0 is a masked name, index 1 an amount in yuan as a string.
     */
    private String[] getRadomName() {
        String names[] = new String[2];
        // Pool of the 26 lowercase letters plus the digits of the current time in milliseconds, so
        // the picked characters can be letters or digits.
        String initStr = "abcdefghijklmnopqrstuvwxyz" + System.currentTimeMillis();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            char c = initStr.charAt(RadomName.nextInt(initStr.length()));
            name.append(c);
        }
        // Name shape is three pool characters, four asterisks, then three more pool characters.
        name.append("****");
        for (int i = 0; i < 3; i++) {
            char c = initStr.charAt(RadomName.nextInt(initStr.length()));
            name.append(c);
        }
        names[0] = name.toString();

        // nextInt(1001) gives 0..1000, so the bands have 1001 outcomes: 25 give 1000, 80 give 100,
        // 50 give 50, 100 give 20, 200 give 10 and the remaining 546 give 5; e.g. a draw of 130
        // lands in 105..154 and gives 50.
        int randomNum = RadomName.nextInt(1001);
        int money;
        if (randomNum >= 0 && randomNum < 25) {
            money = 1000;
        } else if (randomNum >= 25 && randomNum < 105) {
            money = 100;
        } else if (randomNum >= 105 && randomNum < 155) {
            money = 50;
        } else if (randomNum >= 155 && randomNum < 255) {
            money = 20;
        } else if (randomNum >= 255 && randomNum < 455) {
            money = 10;
        } else {
            money = 5;
        }
        names[1] = String.valueOf(money);
        return names;
    }

    private void initData() {

        // Warns only; the page still fills its views when no free scratch is left.
        if (!mScratchCardManager.isCanFreeScratch()) {
            Toast.makeText(this, R.string.scratch_count_null, Toast.LENGTH_SHORT).show();
        }
        // Size minus one leaves out the blank placeholder at index 0, giving the number of real
        // rewards.
        mRewardTip1.setText(String.format(getString(R.string.scratch_reward_tip1), mRewardList.size() - 1));
        refreshResultView();
        refreshTime();
        mImgClose.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        // The cash-out tag starts as an Integer; onClick treats anything that is not a Long as a
        // last tap time of 0.
        mBtnCashOut.setTag(0);
        mBtnCashOut.setOnClickListener(this);
        if (mScratchCardManager != null)
            mScratchCardManager.showListBanner(mBannerLayout, ScratchCardStaticsHelper.SCRATCH_PAGE);
        // Hands the current result, possibly null, to the scratch view for the next card.
        mScratchCardView.updateNext(mCardResult);
    }

    /**
     * With force false the scratch is first recorded with the manager; force true shows the dialog
     * without recording it.
     */
    private void lotteryShow(boolean force) {
        if (isFinishing()) return;
        if (!force) {
            mScratchCardManager.finishScratch(mCardResult);
        }
        ScratchCardRewardDialog scratchCardRewardDialog = new ScratchCardRewardDialog(this);
        scratchCardRewardDialog.setResult(mCardResult);
        scratchCardRewardDialog.setShowHideListenter(this);
        scratchCardRewardDialog.setOnClickScratchRewardListener(this);
        scratchCardRewardDialog.show();

    }

    /**
     * Puts the current result in the grid and starts the reward text animations, then refreshes
     * the count and coin labels.
     */
    private void refreshResultView() {
        // With no result, index 1 keeps its previous coin value, and that value drives the texts
        // and animation below.
        if (mCardResult != null) {
            if (mCardResult.getRewardMoney().isRewardLimited()) {
                mRewardLimit.setVisibility(View.VISIBLE);
            } else {
                mRewardLimit.setVisibility(View.INVISIBLE);
            }
            mRewardList.get(1).setRewardCoin(mCardResult.getRewardMoney().getMoney());
            mRewardAdapter.notifyItemChanged(1);
        }
        final int targetCoin = mRewardList.get(1).getRewardCoin();
        // The reward tip stays hidden until onFloatChangeFinish shows it once the floating
        // animation ends.
        mRewardTip2.setVisibility(View.INVISIBLE);
        mRewardTip2.setText(String.format(getString(R.string.scratch_reward_cash), targetCoin));
        mRewardChance.setVisibility(View.INVISIBLE);
        // Shows the result's percentage, or 0.0 when there is no result or reward money, followed
        // by a percent sign.
        mRewardChance.setText(new StringBuilder().append(String.format(getString(R.string.scratch_reward_tip4), String.valueOf(mCardResult == null || mCardResult.getRewardMoney() == null ? 0.0 : mCardResult.getRewardMoney().getShowRewardPercentage()))).append(" %").toString());
        mRewardFly.setText("");

        mShowRewardView.setFloatViewListenter(this);
        // Shows the chance text after two seconds unless the float callbacks already made it
        // visible.
        mRewardChance.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardChance == null || mRewardChance.getVisibility() == View.VISIBLE)
                    return;
                mRewardChance.setVisibility(View.VISIBLE);
            }
        }, 2000);
        // After 200 ms the floating view animates from the last shown amount to the new target,
        // e.g. from 0 to 50 on the first card, and lastShowMoney becomes 50 for the next card.
        mScratchCardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                mShowRewardView.show(lastShowMoney, targetCoin);
                lastShowMoney = targetCoin;
            }
        }, 200);
        refreshCountAndCoin();
    }

    /**
     * Also called from onResume, so values changed while the page was hidden are picked up when it
     * returns.
     */
    private void refreshCountAndCoin() {

        try {
            mTvSurplusCount.setText(new SpanUtils().append(String.format(getString(R.string.scratch_count), mScratchCardManager.getFreeScratchCount())).create());
            // cash is the current balance in yuan: 25000 coins gives 2.50.
            long gainCoin = JiController.getsInstance().getGainCoin();
            float cash = (gainCoin * 1.0f / 10000.0f);
            // The first nonzero refresh writes the count directly; if the gain is still 0,
            // mLastCoin stays 0 and the next call takes this branch again.
            if (mLastCoin == 0L) {
                mLastCoin = gainCoin;
                mTvCoin.setText(String.valueOf(mLastCoin));
            } else {
                long newGainCoin = gainCoin;
                // Only an increase is animated, e.g. 500 to 800 counts up linearly over one
                // second; a lower or equal value leaves the shown text as it is.
                if (newGainCoin > mLastCoin) {
                    ValueAnimator animator = ValueAnimator.ofFloat(mLastCoin, newGainCoin);
                    // Updated before the animation runs, so a refresh during the animation
                    // compares against the new total instead of restarting from the old one.
                    mLastCoin = newGainCoin;
                    animator.setDuration(1000);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(valueAnimator -> {
                        // The animated float is truncated to an int, so intermediate values are
                        // whole coins.
                        final int changeCoin = (int) ((float) valueAnimator.getAnimatedValue());
                        mTvCoin.post(() -> {
                            mTvCoin.setText(String.valueOf(changeCoin));
                        });
                    });
                    animator.start();
                }
            }
            String str = new DecimalFormat("0.00").format(cash);
            mTvCash.setText(new SpanUtils().append(getString(R.string.scratch_cash)).appendSpace(5).append(str).setForegroundColor(getResources().getColor(R.color.color_coin)).create());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the remaining round time in whole seconds, e.g. 90500 ms gives 90, then ticks it down
     * once per second.
     */
    private void refreshTime() {
        mRefreshTime = mScratchCardManager.getNextRoundRemainTime() / 1000;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer thread, so the label update is posted to the
                // view and runs on the UI thread.
                if (isFinishing())
                    return;
                if (mTvRefreshTime != null) {
                    mTvRefreshTime.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvRefreshTime.setText(new SpanUtils().append(String.format(getString(R.string.scratch_refresh_time), Utils.getStandbyTime(mRefreshTime))).create());
                            mRefreshTime--;
                            // When the countdown reaches zero, the next round's remaining time is
                            // read again from the manager instead of going negative.
                            if (mRefreshTime <= 0) {
                                mRefreshTime = mScratchCardManager.getNextRoundRemainTime() / 1000;
                            }
                        }
                    });
                }
            }
        };
        // Cancels any earlier timer so that only one task decrements mRefreshTime.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // First tick after 200 ms, then every 1000 ms, until onDestroy cancels the timer.
        mTimer.schedule(task, 200, 1000);
    }

    /**
     * True from onScratchCardStart until the next reset; while set, back and close are refused.
     */
    private boolean isInOneRound = false;

    /**
     * Ends the current round and loads the next card, taking a new result only while free
     * scratches remain; otherwise mCardResult keeps its old value.
     */
    private void resetScratchCard() {
        LogUtils.debug("LuckyController_ScratchCardManager", "重置刮刮卡");
        isInOneRound = false;
        if (mScratchCardManager.isCanFreeScratch()) {
            mCardResult = mScratchCardManager.getResult();
            if (mCardResult == null) {
                Toast.makeText(this, R.string.scratch_count_null, Toast.LENGTH_SHORT).show();
            } else {
                StaticsHelper.SCRATCH_REFRESH(mCardResult.getRewardMoney().getMoney());
            }
        } else {
            Toast.makeText(this, R.string.scratch_count_null, Toast.LENGTH_SHORT).show();
        }
        // Runs even when no new result was taken, so the labels and scratch view match the
        // manager's current state.
        refreshResultView();
        mScratchCardView.updateNext(mCardResult);
    }

    /**
     * The StaticsKey is Serializable and stored under PAGE_STATIC so onCreate can read the
     * entrance and ebk2 for the page-show event.
     */
    public static Intent getActivityIntent(Context context, String ebk2) {
        Intent intent = new Intent(context, ScratchCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAGE_STATIC, new StaticsKey(EntranceEbk1, ebk2));
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns false for a null context or a failed jump check, which may already have shown a
     * toast, and true once the activity has been started.
     */
    public static boolean start(Context context, String ebk2) {
        boolean jumpEnable = true;
        if (context == null) {
            jumpEnable = false;
        } else {
            ActivityJumpResult jumpResult = ScratchCardActivity.checkActivityCanJump(context);
            jumpEnable = jumpResult.canjump;
            if (!jumpEnable)
                return false;
            else {
                context.startActivity(getActivityIntent(context, ebk2));
                return true;
            }

        }
        return jumpEnable;
    }

    /**
     * Any dialog that reports its showing through this listener pauses the list banner.
     */
    @Override
    public void onDialogShow() {
        isDialogShowing = true;
        if (mScratchCardManager != null) {
            mScratchCardManager.handleStopListBanner(mBannerLayout);
        }
    }

    /**
     * Set by the dialog listener; onResume starts the banner only when it is false.
     */
    private boolean isDialogShowing;

    /**
     * True between onResume and onPause, so a dialog closing while the page is in the background
     * does not start the banner.
     */
    private boolean isHadResume;

    @Override
    public void onDialogDismiss() {
        isDialogShowing = false;
        if (isHadResume) {
            if (mScratchCardManager != null) {
                mScratchCardManager.handleStartListBanner(mBannerLayout);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHadResume = true;
        if (!isDialogShowing) {
            if (mScratchCardManager != null) {
                // The banner start is delayed by 100 ms; onDestroy removes this callback if it is
                // still pending.
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScratchCardManager.handleStartListBanner(mBannerLayout);
                    }
                }, 100);
            }
        }
        // Registered here and unregistered in onPause, so data updates arrive only while the page
        // is in the foreground.
        if (mScratchCardManager != null)
            mScratchCardManager.registerDataChangeListener(this);
        refreshCountAndCoin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHadResume = false;
        if (mScratchCardManager != null) {
            mScratchCardManager.handleStopListBanner(mBannerLayout);
        }
        if (mScratchCardManager != null)
            mScratchCardManager.unRegisterDataChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending banner start before the banner container is removed.
        mHander.removeCallbacksAndMessages(null);
        if (mScratchCardManager != null)
            mScratchCardManager.removeListBanner(mBannerLayout);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mCollectionAnimateView != null)
            mCollectionAnimateView.onDestroy();
        if (mDanmakuHander != null) {
            mDanmakuHander.removeCallbacksAndMessages(null);
        }
        if (mDanMuHelper != null) {
            mDanMuHelper.release();
            mDanMuHelper = null;
        }
    }

    /**
     * Returning true blocks the touch; the checks run in order of server time, today's limit, then
     * the free scratch count, and the first failure decides the toast.
     */
    @Override
    public boolean onTochIntercept() {
        boolean res = false;
        //校验
        if (!checkServerNetOK()) {
            res = true;
            return res;
        }
        //次数校验
        if (mScratchCardManager != null) {
            if (mScratchCardManager.isTodayFinishScratch()) {
                Toast.makeText(this, R.string.scratch_card_day_over, Toast.LENGTH_LONG).show();
                res = true;
                return res;
            }
            if (!mScratchCardManager.isCanFreeScratch()) {
                Toast.makeText(this, R.string.scratch_count_null, Toast.LENGTH_SHORT).show();
                res = true;
                return res;
            }
        }
        return res;
    }

    @Override
    public void onScratchCardFinish() {
        // Sends the end stat with the reward's coin value, then records the scratch and shows the
        // reward dialog.
        if (isFinishing()) return;
        if (mCardResult != null)
            StaticsHelper.SCRATCH_END(mCardResult.getReward().getRewardCoin());
        lotteryShow(false);
    }

    /**
     * Set by onRewarded and read once in onAdDestroy to decide between reset only and reward
     * handling.
     */
    private boolean isRewardSuccess;

    @Override
    public void onRewarded(String placement) {
        isRewardSuccess = true;
    }

    /**
     * Ad callbacks may arrive off the UI thread, so the work is moved onto it before any view is
     * touched.
     */
    @Override
    public void onAdDestroy(String placement) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkActivityFinish()) return;
                // An ad closed without a reward just moves on to the next card.
                if (!isRewardSuccess) {
                    resetScratchCard();
                } else {
                    isRewardSuccess = false;
                    collectionAnimateStart();
                    // For a double reward the double dialog is built from mCardResult, which
                    // clickDoubleReward stored before the ad, and the card is reset right after it
                    // is shown.
                    if (mAction == ScratchCardRewardAction.ACTION_DOUBLE) {
                        ScratchCardDoubleRewardDialog doubleRewardDialog = new ScratchCardDoubleRewardDialog(ScratchCardActivity.this);
                        doubleRewardDialog.setResult(mCardResult);
                        doubleRewardDialog.setOnClickScratchRewardListener(ScratchCardActivity.this);
                        doubleRewardDialog.show();
                        resetScratchCard();
                    } else if (mAction == ScratchCardRewardAction.ACTION_NORMAL) {
                        resetScratchCard();
                    }
                }
            }
        });
    }

    /**
     * Coins fly from the scratch card's position on screen toward the coin counter.
     */
    private void collectionAnimateStart() {
        int[] location = new int[2];
        mScratchCardView.getLocationOnScreen(location);
        mCollectionAnimateView.start(location, mTvCoin);
    }

    @Override
    public void onFailed(String placement, String ps) {
        isRewardSuccess = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkActivityFinish()) return;
                resetScratchCard();
                Toast.makeText(ScratchCardActivity.this, ps, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCoinChange(long coin) {

    }

    @Override
    public void onScratchCountChange(int count) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void clickExtract(ScratchCardResult result, boolean isDoubleReward) {
        // Marks the action as normal so a later rewarded ad close only resets the card.
        mAction = ScratchCardRewardAction.ACTION_NORMAL;
        // Continuing with an ad needs at least one free scratch left; the card is reset right away
        // whether or not the ad was shown.
        if (isDoubleReward && mScratchCardManager.getFreeScratchCount() > 0) {
            if (checkActivityFinish()) return;
            boolean res = mScratchCardManager.showRewardAd(this, ScratchCardStaticsHelper.CONTINUE_DRAW, this);
            if (!res) {
                Toast.makeText(this, R.string.turntable_play_reward_tip_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.turntable_play_continue_tip, Toast.LENGTH_SHORT).show();
            }
            resetScratchCard();
        } else {
            resetScratchCard();
            collectionAnimateStart();
        }
    }

    @Override
    public boolean clickDoubleReward(ScratchCardResult result) {
        // Kept so the double reward dialog shown in onAdDestroy uses this result.
        mCardResult = result;
        //双倍领取
        mAction = ScratchCardRewardAction.ACTION_DOUBLE;
        // Returns whether the ad was shown; on false a failure toast is shown and no reset happens
        // here.
        boolean res = mScratchCardManager.showRewardAd(this, ScratchCardStaticsHelper.DOUBLE_COIN, this);
        if (!res) {
            Toast.makeText(this, R.string.turntable_play_reward_tip_failed, Toast.LENGTH_SHORT).show();
        }
        return res;
    }

    @Override
    public void clickNullGiftSubmit() {
        resetScratchCard();
        collectionAnimateStart();
    }

    /**
     * Gift dialog results come back through clickNullGiftSubmit and clickGiftClose, which both
     * reset the card and play the coin animation.
     */
    @Override
    public void clickGift() {
        mAction = ScratchCardRewardAction.ACTION_NORMAL;
        ScratchCardGiftDialog giftDialog = new ScratchCardGiftDialog(this);
        giftDialog.setOnClickScratchGiftDialogListener(this);
        giftDialog.setShowHideListenter(this);
        giftDialog.show();
    }

    @Override
    public void clickGiftClose() {
        resetScratchCard();
        collectionAnimateStart();
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while the card has been touched or a round is in progress.
        if (mScratchCardView != null && mScratchCardView.isHasTouch()) {
            Toast.makeText(this, R.string.scratch_leave_tip, Toast.LENGTH_LONG).show();
            return;
        }
        if (isInOneRound) {
            Toast.makeText(this, R.string.scratch_leave_tip, Toast.LENGTH_LONG).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == mImgClose) {
            onBackPressed();
        } else if (v == mTvRule) {
            ScratchCardRuleDialog dialog = new ScratchCardRuleDialog(this);
            dialog.setShowHideListenter(this);
            dialog.show();
        } else if (v == mBtnCashOut) {
            // The tag holds the time of the last accepted tap as a Long; the initial Integer 0 and
            // a null tag both give 0.
            long lastTime = mBtnCashOut.getTag() == null ? 0 : (mBtnCashOut.getTag() instanceof Long ? (long) mBtnCashOut.getTag() : 0);
            if (Utils.checkClickQuick(lastTime)) {
                return;
            }
            // Stored only after the quick-click check passes, so the time of the last accepted tap
            // is what is compared.
            mBtnCashOut.setTag(System.currentTimeMillis());
            CashOutActivity.start(this);
        }
    }

    @Override
    public void onScratchCardStart() {
        isInOneRound = true;
        if (mScratchCardManager != null && mCardResult != null) {
            // Sends the result amount and this scratch's number, which is the count of scratches
            // already done plus one.
            StaticsHelper.SCRATCH_START(mCardResult.getRewardMoney().getMoney(), mScratchCardManager.getPassScratchCount() + 1);
        }
    }

    /**
     * While the floating amount moves, the fly text shows the starting amount and the chance text
     * is hidden.
     */
    @Override
    public void onFloatChangeStart(final int fromMoney) {
        if (isFinishing()) return;
        mRewardChance.post(new Runnable() {
            @Override
            public void run() {
                mRewardFly.setText(String.format(getString(R.string.scratch_reward_cash), fromMoney));
                mRewardFly.setVisibility(View.VISIBLE);
                mRewardChance.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onFloatMoneyChange(final int toMoney, int percentage) {
        if (isFinishing()) return;
        mRewardFly.post(new Runnable() {
            @Override
            public void run() {
                mRewardFly.setText(String.format(getString(R.string.scratch_reward_cash), toMoney));
            }
        });
    }

    /**
     * On finish the fly text shows the final amount and the chance and reward tip texts become
     * visible.
     */
    @Override
    public void onFloatChangeFinish(final int toMoney) {
        if (isFinishing()) return;
        mRewardChance.post(new Runnable() {
            @Override
            public void run() {
                mRewardFly.setText(String.format(getString(R.string.scratch_reward_cash), toMoney));
                mRewardChance.setVisibility(View.VISIBLE);
                mRewardTip2.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Which reward flow started the current rewarded ad, checked in onAdDestroy.
     */
    enum ScratchCardRewardAction {
        ACTION_NORMAL,
        ACTION_DOUBLE,
    }

    /**
     * Null until clickExtract, clickDoubleReward or clickGift sets it; with null, a rewarded close
     * only plays the coin animation.
     */
    private ScratchCardRewardAction mAction;
}

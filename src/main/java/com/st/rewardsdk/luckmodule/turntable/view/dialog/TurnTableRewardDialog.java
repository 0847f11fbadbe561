/*
 * Shows the result of one turntable spin as a full-screen, non-cancelable dialog, either a coin
 * reward or a phone-piece reward. Callers set the result, the coin amount and, for a re-show after
 * a doubling video, the watched flag, then call show(). show() builds the text, credits coins
 * through the turntable manager, picks the extract button's wording by a random roll and attaches
 * a banner of a matching ad type. Clicks hand the decision to the listener, and dismiss() removes
 * the banner and reports which branch the page was in. mIsExtract and isWatchVideoed steer both
 * the click handling and the close statistics.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.ab.TurntableAB;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.ad.TurntableStaticsAD;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.st.rewardsdk.luckmodule.turntable.bean.TurnResultType;
import com.st.rewardsdk.luckmodule.turntable.impl.OnTurnTableRewardListener;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

import java.text.DecimalFormat;
import java.util.Random;

public class TurnTableRewardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mImgTop;
    private ImageView mImgLight;
    private ConstraintLayout mRewardContainer;
    private FrameLayout mAdBanner;
    private RelativeLayout mCoinLayout;
    private TextView mTvTitle;
    private TextView mDoubleTip;
    private Button mBtnDouble;
    private RelativeLayout mTopLayout;
    private TextView mTvExtract;
    private TextView mTvCurrentCoin;
    private TextView mTvCurrentChip;
    private LinearLayout mCurrentCoinLayout;
    
    private TurnResult mTurnResult;
    private TurntableAB mTurntableAB;
    /**
     * Bound for Random.nextInt, so each roll falls in 0..100 inclusive and a percent threshold p
     * passes for p+1 of the 101 possible values.
     */
    private static final int PROPORTION_MAX = 100 + 1;
    private Random mRandom;

    /**
     * Coins for this result; on a re-show after the doubling video, show() overwrites it with the
     * extra amount only.
     */
    private int mRewardCoinCount;
    /**
     * True when the extract text means withdraw, false when it opens a gift box; decided in show()
     * and read later by onClick and dismiss.
     */
    private boolean mIsExtract;
    /**
     * Set through hideDoubleBtn before show(); marks the showing that follows a watched doubling
     * video.
     */
    private boolean isWatchVideoed;

    private OnTurnTableRewardListener mRewardListener;
    private ITurntableManager mTurntableManager;
    public final static String TAG = "LuckyController_"+"TurntableManager";

    public void setOnTurnTableRewardListener(OnTurnTableRewardListener listener) {
        mRewardListener = listener;
    }

    public void setRewardCoinCount(int count) {
        mRewardCoinCount = count;
    }

    public void setTurnResult(TurnResult result) {
        mTurnResult = result;
    }


    public TurnTableRewardDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public TurnTableRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Binds views from the layout set in onCreate, so it must run after setContentView; the AB
     * config stays null when the controller has no turntable manager, which makes show() close the
     * dialog at once.
     */
    private void init() {
        mImgTop = (ImageView) findViewById(R.id.turntable_img_logo);
        mImgLight = (ImageView) findViewById(R.id.turntable_img_light);
        mRewardContainer = (ConstraintLayout) findViewById(R.id.turntable_reward_container);
        mAdBanner = (FrameLayout) findViewById(R.id.turntable_reward_ad_banner);
        mCoinLayout = (RelativeLayout) findViewById(R.id.turntable_reward_coin_layout);
        mTvTitle = (TextView) findViewById(R.id.turntable_tv_money);
        mDoubleTip = (TextView) findViewById(R.id.turntable_tv_double_tip);

        mBtnDouble = (Button) findViewById(R.id.turntable_btn_double);
        mTvExtract = (TextView) findViewById(R.id.turntable_tv_extract);
        mCurrentCoinLayout = (LinearLayout) findViewById(R.id.turntable_layout_current_coin);
        mTvCurrentCoin = (TextView) findViewById(R.id.turntable_tv_current_coin);
        mTvCurrentChip = (TextView) findViewById(R.id.turntable_tv_current_chip);
        mTopLayout = (RelativeLayout) findViewById(R.id.turntable_reward_top_layout);
        mRandom = new Random();
        mTurntableManager = JiController.getsInstance().getTurntableManager();
        if (mTurntableManager != null) {
            mTurntableAB = mTurntableManager.getTurntableAB();
        }
    }

    private void initData() {
        mBtnDouble.setOnClickListener(this);
        mTvExtract.setOnClickListener(this);
    }

    /**
     * Dialog.show() triggers onCreate on first use, so views and the manager are ready before the
     * rest of show() runs; back presses and outside taps cannot close it, leaving the buttons as
     * the only exits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_turntable_reward);
        init();
        initData();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Removes the banner added by show() and reports the close with codes chosen by result type
     * and, for coins, by watched state and button text; the watched flag is tested before
     * mIsExtract because show() forces mIsExtract true on that path.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mTurntableManager != null) {
            mTurntableManager.removeRewardDialogBanner(mAdBanner);
        }
        if (mTurnResult.getTurnResultType() == TurnResultType.RANDOM_COINS) {
            if (isWatchVideoed) {
                StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(5, 0);
            } else if (mIsExtract) {
                StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(3, 31);
            } else {
                StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(3, 32);
            }
        } else if (mTurnResult.getTurnResultType() == TurnResultType.HUAWEI_PIECE) {
            StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(1, 0);
        } else if (mTurnResult.getTurnResultType() == TurnResultType.IPHONE_PIECE) {
            StaticsHelper.TURNTABLE_CLOSE_REWARD_PAGE(2, 0);
        }
    }

    /**
     * Only stores the flag; the double button and its tip are hidden later inside show() when the
     * flag is true.
     */
    public void hideDoubleBtn(boolean isVideo) {
        isWatchVideoed = isVideo;
    }

    /**
     * Stretches the window to full screen with no decor padding, then fills the content for the
     * current result; the result must be set before this call since every branch reads it.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params =  getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(params);
        // Without a manager or without AB config, the dialog closes right away.
        if (mTurntableAB == null || mTurntableManager == null) {
            dismiss();
            return;
        }
        TurntableStaticsAD adType;
        if (mTurnResult.getTurnResultType() == TurnResultType.RANDOM_COINS) {
            int goldReward = mTurntableAB.getGoldRewardMultiple();//翻倍倍数
            if (isWatchVideoed) {//点击翻倍后走这里
                int beforeRewardCoinCount = mRewardCoinCount;
                // After the video only the extra part is credited: with multiple 3 and 50 coins,
                // 50 × (3−1) = 100 is added on top of the 50 credited on the first showing, 150 in
                // total; a multiple of 1 or less gives 0.
                int multiple = goldReward - 1;
                mRewardCoinCount = (multiple > 0 ? multiple : 0) * mRewardCoinCount;
                StaticsHelper.TURNTABLE_GOLD_REWARD(mRewardCoinCount, 2);//随机金币数值统计
                LogUtils.debug(TAG, "点翻倍按钮后返回，再叠加翻倍的金额：" + beforeRewardCoinCount + "x" +multiple +"=" + mRewardCoinCount);
                StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(5, 0);//随机金币翻倍后统计
                if (mBtnDouble != null) {
                    mBtnDouble.setVisibility(View.GONE);
                }
                if (mDoubleTip != null) {
                    mDoubleTip.setVisibility(View.GONE);
                }
            } else {
                LogUtils.debug(TAG, "ab翻倍倍数："+goldReward+" 单位金币：" +mRewardCoinCount);
                StaticsHelper.TURNTABLE_GOLD_REWARD(mRewardCoinCount, 1);//随机金币数值统计
                // Multiples below 2 hide the double button and tip, so no doubling offer is made.
                if (goldReward < 2) {
                    LogUtils.debug(TAG, "符合默认翻倍，不显示 xN 字样");
                    if (mBtnDouble != null) {
                        mBtnDouble.setVisibility(View.GONE);
                    }
                    if (mDoubleTip != null) {
                        mDoubleTip.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.debug(TAG, "超2倍，显示 xN 字样");
                    mDoubleTip.setText(String.format(getContext().getResources().getString(R.string.turntable_double_count), goldReward));
                }
            }
            LogUtils.debug(TAG, "随机金币界面展示");
            // Roll of 0..100 against the gift percentage: with 30, rolls 0 through 30 show the
            // gift box text (31 of 101 chances); with 0 the gift text never shows.
            int radom = mRandom.nextInt(PROPORTION_MAX);
            int goldProbability = mTurntableAB.getGoldProbabilityGift();//金币礼包展示百分比
            boolean goldProbabilityBoolean = radom <= goldProbability && goldProbability > 0;
            LogUtils.debug(TAG, "随机金币按钮文字判断: radom:" + radom + " ab领取礼包几率：" +
                    goldProbability +" 是否领取礼包：" + goldProbabilityBoolean);
            mIsExtract = !goldProbabilityBoolean;
            if (mIsExtract) {
                mTvExtract.setText(getContext().getResources().getString(R.string.turntable_extract));
                if (isWatchVideoed) {
                    adType = TurnTableStaticsHelper.REWARD_DOUBLE;
                } else {
                    StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(3, 31);
                    adType = TurnTableStaticsHelper.REWARD_CONTINUE;
                }
            } else {
                mTvExtract.setText(getContext().getResources().getString(R.string.turntable_gift_receiver));
                if (isWatchVideoed) {//点击翻倍后，领取礼包变为提现
                    mTvExtract.setText(getContext().getResources().getString(R.string.turntable_extract));
                    mIsExtract = true;
                    adType = TurnTableStaticsHelper.REWARD_DOUBLE;
                } else {
                    StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(3, 32);
                    adType = TurnTableStaticsHelper.REWARD_BOX;
                }

            }
            // Credited on every showing that reaches this point, so the first show adds the base
            // amount and the post-video show adds only the extra amount.
            if (mTurntableManager != null) {
                mTurntableManager.addCoin(mRewardCoinCount);
            }
            StringBuilder content = new StringBuilder()
                    .append(getContext().getString(R.string.reward_double_tip))
                    .append(" " + mRewardCoinCount + " ")
                    .append(getContext().getString(R.string.coupons));
            mTvTitle.setText(content);
            mCurrentCoinLayout.setVisibility(View.VISIBLE);
            mTvCurrentChip.setVisibility(View.GONE);
            // The gained total is shown with its value divided by 10000 to two decimals, for
            // example 25000 becomes 2.50.
            long gainCoin = JiController.getsInstance().getGainCoin();
            String s = new DecimalFormat("0.00").format(gainCoin * 1.0f / 10000f);
            mTvCurrentCoin.setText(new SpanUtils().append(String.valueOf(gainCoin))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_white))
                    .append(String.format(getContext().getString(R.string.really_money), s))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_coin))
                    .create());
        } else {
            LogUtils.debug(TAG, "手机碎片界面展示");
            mIsExtract = true;
            mTvExtract.setText(getContext().getResources().getString(R.string.turntable_extract));
            mTvTitle.setText(String.format(getContext().getResources().getString(R.string.turntable_congratulations_phone), mTurnResult.getContent()));
            mImgLight.setImageResource(R.drawable.img_light_phone);

            if (mBtnDouble != null) {
                mBtnDouble.setVisibility(View.GONE);
            }
            if (mDoubleTip != null) {
                mDoubleTip.setVisibility(View.GONE);
            }
            mCurrentCoinLayout.setVisibility(View.GONE);
            mTvCurrentChip.setVisibility(View.VISIBLE);
            // If the lookup throws, the count stays 0 and the stack trace is printed, so the
            // dialog still shows.
            int coinCount = 0;
            try {
                coinCount = mTurntableManager.getRewardNumByPosition(mTurnResult.getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvCurrentChip.setText(new SpanUtils()
                    .append(getContext().getResources().getString(R.string.turntable_chip_count1))
                    .append(String.valueOf(coinCount))
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_coin))
                    .append(getContext().getResources().getString(R.string.turntable_chip_count2))
                    .create());
            // Any non-coin type other than this one gets the second piece's artwork, statistics
            // and ad type.
            if (mTurnResult.getTurnResultType() == TurnResultType.HUAWEI_PIECE) {
                mImgTop.setImageResource(R.drawable.icon_chip_hw);
                mTopLayout.setBackgroundResource(R.drawable.bg_turntable_hw);
                StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(1, 0);
                adType = TurnTableStaticsHelper.REWARD_HUAWEI;
            } else {
                mImgTop.setImageResource(R.drawable.icon_chip_iphone);
                mTopLayout.setBackgroundResource(R.drawable.bg_turntable_ip);
                StaticsHelper.TURNTABLE_SHOW_REWARD_PAGE(2, 0);
                adType = TurnTableStaticsHelper.REWARD_IPHONE;
            }
        }
        // The banner's ad type follows the branch taken above; dismiss() removes this banner
        // again.
        mTurntableManager.showRewardDialogBanner(mAdBanner, adType);
    }

    /**
     * The extract view always dismisses the dialog after informing the listener; the double button
     * dismisses only when the listener returns true, or when there is no listener or no AB config.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.turntable_tv_extract) {
            if (mRewardListener != null) {
                if (mIsExtract) {
                    if (mTurnResult.getTurnResultType() == TurnResultType.RANDOM_COINS) {
                        // Forced video roll: with percent 20 and the switch on, rolls 0 through 20
                        // request a video; a zero percent or a switch that is off never does.
                        int radom = mRandom.nextInt(PROPORTION_MAX);//0-100
                        int forceAdPercent = mTurntableAB.getGoldProbabilityForceAd();//ab强制播放视频百分比
                        boolean isShowAD = mTurntableAB.getGoldForceAdSwitch();//ab强制播放视频开关
                        boolean playVideo = radom <= forceAdPercent && forceAdPercent >0 && isShowAD;
                        LogUtils.debug(TAG, "随机金币: radom:" + radom + " ab强制激励视频：" + forceAdPercent + " ab开关："+isShowAD+" 播放视频："+playVideo);
                        // No second video is forced once the doubling video has been watched.
                        if (isWatchVideoed) {
                            playVideo = false;
                        }
                        mRewardListener.clickExtract(mTurnResult, playVideo);
                    } else if (mTurnResult.getTurnResultType() == TurnResultType.HUAWEI_PIECE
                            || mTurnResult.getTurnResultType() == TurnResultType.IPHONE_PIECE) {
                        // Same roll for piece results, using the phone percent and switch, without
                        // the watched-video override.
                        int radom = mRandom.nextInt(PROPORTION_MAX);//0-100
                        boolean isShowADTurntable = mTurntableAB.getPhoneForceAdSwitch();//ab强制播放视频开关
                        int forceAdPercent = mTurntableAB.getPhoneProbabilityForceAd();//ab强制播放视频百分比
                        boolean playVideo = radom <= forceAdPercent && forceAdPercent >0 && isShowADTurntable;
                        LogUtils.debug(TAG, "手机碎片: radom:" + radom + "ab强制激励视频："+forceAdPercent+ " ab开关："+isShowADTurntable+" 播放视频："+playVideo);
                        mRewardListener.clickExtract(mTurnResult, playVideo);
                    }
                } else {
                    // When the gift text was shown, the listener opens the gift instead of
                    // extracting.
                    LogUtils.debug(TAG, "领取礼盒");
                    mRewardListener.clickOpenGift();
                }
            }
            dismiss();
        } else if (v.getId() == R.id.turntable_btn_double) {
            // Defaults to true so that without a listener or AB config the click still records and
            // closes.
            boolean playVideo = true;
            if (mRewardListener != null && mTurntableAB != null) {
                playVideo = mRewardListener.clickDoubleReward(mTurnResult);
            }
            // A false answer from the listener keeps the dialog open and records nothing.
            if (playVideo) {
                StaticsHelper.TURNTABLE_C_AD_BUTTON(2, mIsExtract ? 21 : 22);//随机金币点击翻倍/点击继续统计
                dismiss();
            }
        }
    }
}

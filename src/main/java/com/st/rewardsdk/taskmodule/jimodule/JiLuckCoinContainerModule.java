/*
 * Wraps a JiLuckCoinMainModule with a countdown to the next lucky-coin refresh and a reduce-time
 * button that plays a rewarded video. While the view is attached, a LuckTask posted on a Handler
 * ticks once per second: it decrements mRefreshTime, renders it as mm:ss and decides whether the
 * button is shown. Visibility depends on three things: the time left, the coin count reported by
 * the main module through coinChange, and the seconds since the last reduction, which is stored
 * under "key_reduce_time" through ServiceLocator. Once a video of this view plays to the end, the
 * controller shortens the refresh time and the timestamp is saved. The ticker then restarts with
 * the new value.
 */
package com.st.rewardsdk.taskmodule.jimodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.common.controller.LuckCoinManager;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

import unnamed.ServiceLocator;

public class JiLuckCoinContainerModule extends LinearLayout implements View.OnClickListener,IRewardObserver, JiLuckCoinMainModule.OnLuckCoinChangeListenr, ITaskData {
    private JiLuckCoinMainModule mJiLuckCoinMainModule;
    private TextView mTvRefreshTime;
    private LuckTask mLuckTask;
    private Handler mHandler;
    private Context mContext;
    /**
     * Seconds left until the lucky coins refresh; it is seeded from the controller and lowered by
     * one on each tick.
     */
    private long mRefreshTime;
    private LinearLayout mLayoutReduce;
    /**
     * Coin count last reported through coinChange; it starts at 1 so the reduce button stays
     * hidden until the main module reports zero.
     */
    private int mCoinCount = 1;
    private boolean isStop; // 是否停止计时
    /**
     * Minute value seen at the last visibility check, so refreshTime re-checks the button only
     * when the displayed minute changes.
     */
    private long mLastMin;
    private long mLastClickTime ;
    private final static long DAY_SEC = 24*3600;
    private final static String TAG = JiLuckCoinContainerModule.class.getSimpleName();

    public JiLuckCoinContainerModule(Context context) {
        this(context, null);
    }

    public JiLuckCoinContainerModule(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiLuckCoinContainerModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ji_luck_coin_container, this, true);
        mTvRefreshTime = (TextView) findViewById(R.id.tv_refresh_time);
        mJiLuckCoinMainModule = (JiLuckCoinMainModule) findViewById(R.id.layout_luck);
        mJiLuckCoinMainModule.setOnLuckCoinChangeListenr(this);
        mLayoutReduce = (LinearLayout) findViewById(R.id.layout_reduce_time);
        mLayoutReduce.setOnClickListener(this);
        mRefreshTime = JiController.getsInstance().getRandomCoinRefreshRemainTime();
        // View.postDelayed takes milliseconds, so the main module reloads its coins 800 ms after
        // inflation.
        refreshCoin(800);
    }

    private void reduce10MinTime() {
        // load2Show needs an Activity, so with any other context the click does nothing.
        if (mContext instanceof Activity) {
            final long now = Utils.getLocalTime();
            if (now - mLastClickTime > 1000) {
                mLastClickTime = now;
                // The observer is registered before loading so that watchRewardVideoOver reaches
                // this view; it is removed on a completed video or on detach.
                RewardManager.getInstance().registerRewardObservers(this);
                RewardManager.getInstance().load2Show((Activity) mContext, TAG, 0, 0,null,null);
            }
        }
    }

    @Override
    public void onRefreshCoin() {
        LuckCoinManager.getInstance().supplementCoin();
        LogUtils.debug(JiController.TAG,"========开始刷新金币");
    }

    @Override
    public void loadRewardVideo(String tag, boolean isLoaded, String error) {

    }

    @Override
    public void watchRewardVideoOver(String pageTag, boolean isPlayComplete, long rewardMoney, long reward_id,String adType, String adSence) {
        // Only videos started with this TAG and played to the end count; otherwise the observer
        // stays registered and the countdown is unchanged.
        if (TextUtils.equals(pageTag, TAG) && isPlayComplete) {
              RewardManager.getInstance().unRegisterRewardObservers(this);
              mRefreshTime = JiController.getsInstance().speedRandomCoinRefreshTime();
              // Saving the current time restarts the interval that refreshTime and coinChange
              // compare against before showing the button again.
              ServiceLocator.checkValue("key_reduce_time",Utils.getLocalTime());
              if (mLuckTask != null) {
                  // The ticker is restarted so the shortened time shows at once; mLuckTask is null
                  // while the view is detached.
                  mLuckTask.start();
              }
        }
    }

    class LuckTask implements Runnable {
        @Override
        public void run() {
            refreshTime();
            // Each run schedules the next one, so the chain keeps ticking every second until the
            // handler's callbacks are removed.
            mHandler.postDelayed(this, 1000);
        }

        public void start() {
            if (mHandler == null) {
                // new Handler() binds to the Looper of the thread that calls start.
                mHandler = new Handler();
            }
            // Clearing pending posts first keeps a repeated start from running two chains that
            // would count down twice as fast.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLayoutReduce) {
            if (!JiController.getsInstance().isTimeCorrect()){
                if (!NetworkInfo.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.time_error), Toast.LENGTH_LONG)
                            .show();
                }
                return;
            }

            StaticsHelper.LUCKYGOLD_SUBTIME_CLICK();
            reduce10MinTime();

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void refreshTime() {
        // reduceInterval is 60000 ms under the AB test and 600000 ms otherwise, so reduceInter is
        // 60 or 600 seconds.
        long reduceInterval = Utils.isABTest()?60*1000*1:10 * 60 * 1000;//the 10 minutes
        long reduceInter = reduceInterval/1000;
        // Example: 3725 seconds gives day 0, hour 1, min 62-60=2 and sen 3725-3600-120=5, shown as
        // "02:05"; hours are not displayed.
        long day = mRefreshTime / DAY_SEC;
        long hour = mRefreshTime / 3600 - day*24;
        long min = mRefreshTime / 60 - day*24*60 - hour*60;
        long sen = mRefreshTime - day*60*60*24 - hour*60*60 - min* 60;
        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String senStr = sen < 10 ? "0" + sen : String.valueOf(sen);
        String time = minStr + ":" + senStr;
        // The decrement comes after formatting, so the text shows the value from before this tick;
        // on reaching 0 the time resets to 300 seconds under the AB test or to 3600 seconds
        // otherwise.
        mRefreshTime --;
        if (mRefreshTime == 0) {
            long defTime = Utils.isABTest() ? 5 * 60 * 1000L : 3600000L;
            mRefreshTime = defTime / 1000L;
        }
        mTvRefreshTime.setText(new SpanUtils().append(time)
                .setForegroundColor(getContext().getResources().getColor(R.color.reward_color_luck_reduce_time)).appendSpace(2)
                .append(getContext().getResources().getString(R.string.refresh_time)).create());
        if (mRefreshTime >= reduceInter) {//满足减时时间
            if(min != mLastMin){
                mLastMin = min;
                // When nothing is stored the default is 1, so the elapsed time is huge and the
                // first reduction is allowed.
                long originTime = ServiceLocator.getOrDefault("key_reduce_time", 1L);
                long coinReduceTime = Utils.getLocalTime();
                long reduceIv = (coinReduceTime - originTime) / 1000;
                // The button shows only if more than reduceInter seconds have passed since the
                // last reduction and no coins are left.
                if(reduceIv > reduceInter && mCoinCount == 0){
                    mLayoutReduce.setVisibility(VISIBLE);
                }else {
                    mLayoutReduce.setVisibility(GONE);
                }
            }

        }else { // 不满足减时时间
            mLayoutReduce.setVisibility(GONE);
        }
    }

    @Override
    public void coinChange(int coinCount) {
        this.mCoinCount = coinCount ;
        if(coinCount == 0){
            long reduceInterval = Utils.isABTest()?60*1000*1:10 * 60 * 1000;//the 10 minutes
            long reduceInter = reduceInterval/1000;
            long originTime = ServiceLocator.getOrDefault("key_reduce_time", 1L);
            long coinReduceTime = Utils.getLocalTime();
            long reduceIv = (coinReduceTime - originTime) / 1000;
            if(reduceIv > reduceInter && mJiLuckCoinMainModule.getCoinCount() ==0){
                mLayoutReduce.setVisibility(VISIBLE);
            }else {
                mLayoutReduce.setVisibility(GONE);
            }
        }else {
            mLayoutReduce.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JiController.getsInstance().registerTaskDataChangeListener(this);
        if (mLuckTask == null) {
            mLuckTask = new LuckTask();
        }
        // Each attach starts the per-second countdown afresh.
        mLuckTask.start();
    }

    public void refreshCoin(long delayTime) {
        if (mJiLuckCoinMainModule != null) {
            mJiLuckCoinMainModule.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mJiLuckCoinMainModule.refreshCoin();
                }
            },delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JiController.getsInstance().unRegisterTaskDataChangeListener(this);
        RewardManager.getInstance().unRegisterRewardObservers(this);
        // mHandler is non-null here, because start creates it every time mLuckTask is set in
        // onAttachedToWindow.
        if (mLuckTask != null) {
            mHandler.removeCallbacksAndMessages(null);
            mLuckTask = null;
        }
    }

    @Override
    public void onTaskNewReward() {

    }

    @Override
    public void onCoinChange(long coin) {

    }

    @Override
    public void onAllRewardCollected() {

    }
}

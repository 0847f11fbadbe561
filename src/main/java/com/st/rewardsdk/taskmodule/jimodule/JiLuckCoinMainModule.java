/*
 * Lays out floating lucky coins around a central circle and turns a tap on one into a coin reward.
 * refreshCoin builds one CoinItemView per CoinBean in the list shared with LuckCoinManager, and
 * each view reports taps back through clickCoin. obtainCoin shrinks and removes the tapped coin,
 * then either asks RewardManager to load and show a rewarded video or credits the coins at once
 * and opens a comparison dialog. The isRewardFront flag carries which path was taken into
 * watchRewardVideoOver. Observers are registered only while the view is attached, and refreshCoin
 * needs onSizeChanged to have run first because placement uses the measured size.
 */
package com.st.rewardsdk.taskmodule.jimodule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.base.tools.ScreenUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.taskmodule.bean.CoinBean;
import com.st.rewardsdk.taskmodule.common.controller.LuckCoinManager;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.ILuckObserver;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinObtainCompareDialog;
import com.st.rewardsdk.taskmodule.view.widget.CoinItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @文 件 名:JiLuckCoinMainModule
 * @功能描述: 幸运金币视图
 */
public class JiLuckCoinMainModule extends FrameLayout implements CoinItemView.OnCoinClickListener
        , ILuckObserver, IRewardObserver {

    private static final String TAG = JiLuckCoinMainModule.class.getSimpleName();
    private Context mContext;
    /**
     * Half the coin view's edge: 18dp, so each coin occupies a square of 36dp, which refreshCoin
     * also uses as the margin left beside the circle.
     */
    private int mRadius;// 坡币icon半径（px）
    private List<View> mViewList;
    private FrameLayout mCoinContainer;// 坡币视图容器
    /**
     * Float amplitude in pixels; initAnimate moves each coin between -10 and +10 px vertically.
     */
    private static final int TRANS_SIZE = 10;
    /**
     * Holds whichever dialog was opened last, either a comparison or a double dialog, so
     * loadRewardVideo can dismiss it once a video is cached.
     */
    private CoinDialog mCoinObtainCompareDialog;
    /**
     * Blocks a second tap while a coin's shrink animation runs; obtainCoin sets it and
     * onAnimationEnd clears it.
     */
    private boolean mIsPlay;// 是否正在播放开币的动画
    /**
     * Bounds of the square around the central progress circle, recomputed in onSizeChanged.
     */
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;
    private int mWidth, mHeight;// 视图宽度 高度
    private int mProgressRadius;// 进度条半径
    /**
     * Same list object LuckCoinManager returns until supplementCoin replaces it; refreshCoin
     * writes each coin's placed x and y back into its bean.
     */
    private ArrayList<CoinBean> mCoinList;// 存储金币的初始化信息 x y count
    /**
     * Set when a tap starts a video instead of paying directly; watchRewardVideoOver reads it to
     * pick the comparison dialog and then clears it.
     */
    private boolean isRewardFront; // 是否是激励前加倍 用于做加倍弹窗定制
    private OnLuckCoinChangeListenr mChangeListenr;
    private CoinBean mCoinBean;

    public JiLuckCoinMainModule(@NonNull Context context) {
        this(context, null);
    }

    public JiLuckCoinMainModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiLuckCoinMainModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
        // Only the data is fetched here; no coin views exist until refreshCoin runs.
        mCoinList = LuckCoinManager.getInstance().getCoinList();
        mViewList = new ArrayList<>();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ji_luck_coin_main, this ,true);
        mRadius = DeviceUtils.dp2px(getContext(), 18.0f);// 坡币icon大小（dp）
        mCoinContainer = findViewById(R.id.coin_container);
        // Circle of 220dp diameter, so the radius is 110dp converted to pixels.
        mProgressRadius = ScreenUtils.dpToPx(220) / 2;
    }

    /**
     * 上下浮动金币动画
     */
    private void initAnimate(View view) {
        view.clearAnimation();
        // The path -10 → 0 → 10 combined with REVERSE repeat makes the coin bob up and down
        // indefinitely.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", -TRANS_SIZE, 0, TRANS_SIZE);
        // Random period between 1000 and 1999 ms keeps the coins out of step with one another.
        animatorY.setDuration((int) (1000 * Math.random()) + 1000);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width excludes horizontal padding but height keeps vertical padding. Example: 1080 px
        // wide at density 3 gives a progress radius of 330, so mLeft = 540 − 330 = 210 and mRight
        // = 870.
        mWidth = w - getPaddingLeft() - getPaddingRight();
        mHeight = h;
        mLeft = mWidth / 2 - mProgressRadius;
        mRight = mWidth / 2 + mProgressRadius;
        mTop = mHeight / 2 - mProgressRadius;
        mBottom = mHeight / 2 + mProgressRadius;
    }

    public void setTodayProgress(int todayProgress) {
    }

    private void obtainCoin(final View view, final CoinBean coinBean) {
        // When the clock check fails, nothing is consumed: a time error toast shows if the network
        // is up, a network error toast otherwise.
        if (!JiController.getsInstance().isTimeCorrect()) {
            if (NetworkInfo.isNetworkAvailable(mContext)){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
            } else{
                Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Checked after the clock test and before any state changes, so a tap during another
        // coin's animation is ignored.
        if(mIsPlay) return;
        view.clearAnimation();
        mCoinBean = coinBean;
        mIsPlay = true;
        StaticsHelper.GENERAL_GOLD_REWARD(coinBean.getCount(), "幸运金币");
        // The coin goes to LuckCoinManager at tap time, before the animation finishes and before
        // any payout.
        LuckCoinManager.getInstance().obtainCoin(coinBean);
        ObjectAnimator scaleXAnimate = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0);
        ObjectAnimator scaleYAnimate = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0);
        scaleXAnimate.setDuration(500);
        scaleYAnimate.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimate, scaleYAnimate);
        animatorSet.start();
        // Attached after start(); the 500 ms animation cannot have ended yet, so onAnimationEnd
        // still fires.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsPlay = false;
                view.setVisibility(GONE);
                // Removing the view here lowers getCoinCount and the count passed to the listener
                // below.
                mViewList.remove(view);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                JiAB ab = JiController.getsInstance().getJiAB();
                // The video path needs a non-null JiAB, a bean marked reward-front and the lucky
                // gold video switch; the same count is passed as base and double count. The cast
                // requires this view to live in an Activity context.
                if (null != ab && coinBean.isRewardFront() && ab.isLuckGoldVideoOpen()){
                    StaticsHelper.LUCKYGOLD_RADOM_VEDIO_SHOW();
                    isRewardFront = true;
                    RewardManager.getInstance().load2Show((Activity) mContext, TAG , coinBean.getCount() , coinBean.getCount() , "normal_luck_task" , "激励幸运金币");
                } else{
                    isRewardFront = false;
                    // The direct path credits the coins immediately; the dialog then shows the
                    // count and twice the count, e.g. 30 and 60.
                    JiController.getsInstance().addCoin(coinBean.getCount());
                    mCoinObtainCompareDialog = new CoinObtainCompareDialog(getContext());
                    mCoinObtainCompareDialog.setTask("normal_luck_task" , "幸运金币");
                    mCoinObtainCompareDialog.setRewardTag(TAG);
                    mCoinObtainCompareDialog.setCoinCount(coinBean.getCount());
                    mCoinObtainCompareDialog.setRewardCoinCount(coinBean.getCount() * 2);
                    mCoinObtainCompareDialog.showThree();
                    mCoinObtainCompareDialog.show();
                }
                // Reports the coins still on screen after this one was removed.
                if (null != mChangeListenr)
                    mChangeListenr.coinChange(mViewList.size());
            }
        });
    }

    @Override
    public void clickCoin(View view, CoinBean coinBean) {
        StaticsHelper.GENERAL_TASK_CLICK("幸运金币");
        obtainCoin(view, coinBean);
    }

    public int getCoinCount() {
        final int coinCount = null != mViewList ? mViewList.size() : 0;
        return coinCount;
    }

    // 激励广告缓存成功
    @Override
    public void loadRewardVideo(String tag , boolean isSuccess, String task_name) {
        // Reacts only to videos requested with this module's TAG; a successful cache closes the
        // open dialog and drops the reference so the video can take over.
        if (TextUtils.equals(tag, TAG) && isSuccess) {
            if (null != mCoinObtainCompareDialog && mCoinObtainCompareDialog.isShowing()){
                mCoinObtainCompareDialog.dismiss();
                mCoinObtainCompareDialog = null;
            }
        }
    }

    // 广告显示
    @Override
    public void onAdShow(String rewardTag, long count, String task,String luckCoimTaskName) {
        IRewardObserver.super.onAdShow(rewardTag, count, task, luckCoimTaskName);
    }

    // 广告内容播放中点击
    @Override
    public void onAdClick(String rewardTag, long count, String task, String luckCoimTaskName) {
        IRewardObserver.super.onAdClick(rewardTag, count, task, luckCoimTaskName);
    }

    // 广告关闭（正常关闭或提前关闭）
    @Override
    public void onAdClosed(String rewardTag, long count, String task, String luckCoimTaskName) {
        IRewardObserver.super.onAdClosed(rewardTag, count, task, luckCoimTaskName);
    }

    // 广告内容播放完毕(正常播放完毕)
    @Override
    public void watchRewardVideoOver(String rewardTag, boolean isOver, long count, long doubleCount, String task , String luckCoimTaskName) {
        // Needs this module's tag and a fully watched video; the task names compared below are the
        // ones passed to load2Show and to the dialogs.
        if (TextUtils.equals(rewardTag, TAG) && isOver) {
            if (TextUtils.equals(task, "normal_luck_task")){
                // Coins are credited before any dialog is shown.
                JiController.getsInstance().addCoin(count);
                // 哪里弹框？ 幸运金币界面
                if (isRewardFront){
                    isRewardFront = false;
                    mCoinObtainCompareDialog = new CoinObtainCompareDialog(getContext());
                    mCoinObtainCompareDialog.setRewardTag(TAG);
                    mCoinObtainCompareDialog.setTask("normal_luck_task", "激励幸运金币");
                    mCoinObtainCompareDialog.setCoinCount(count);
                    mCoinObtainCompareDialog.setRewardCoinCount(count * 2);
                    mCoinObtainCompareDialog.showThree();
                } else{
                    // The video followed a double offer: the dialog shows doubleCount as its coin
                    // count and count as the reward.
                    StaticsHelper.GENERAL_GOLD_REWARD_DOUBLE(count, luckCoimTaskName);
                    mCoinObtainCompareDialog = new CoinDoubleDialog(mContext);
                    mCoinObtainCompareDialog.setTask("double_task", "任务激励翻倍");
                    mCoinObtainCompareDialog.setCoinCount(doubleCount);
                    mCoinObtainCompareDialog.setRewardCoinCount(count);
                    mCoinObtainCompareDialog.setIsReward(true);
                    mCoinObtainCompareDialog.setStasticCount(count);
                }
                // Shared by both branches, since each leaves a new dialog in the field.
                mCoinObtainCompareDialog.show();
            } else if (TextUtils.equals(task, "force_ad_reward")){
                Toast.makeText(getContext() , getContext().getString(R.string.reward_close_tip) , Toast.LENGTH_SHORT).show();
                // Forced-ad rewards get a toast and a credit but no dialog.
                JiController.getsInstance().addCoin(count);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with onDetachedFromWindow so managers never notify a detached
        // view.
        RewardManager.getInstance().registerRewardObservers(this);
        LuckCoinManager.getInstance().registerRewardObservers(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RewardManager.getInstance().unRegisterRewardObservers(this);
        LuckCoinManager.getInstance().unRegisterRewardObservers(this);
    }

    /**
     * 刷新幸运金币
     */
    public void refreshCoin() {
        // Rebuilds from scratch: old coin views are dropped and one new view is created per bean.
        mCoinContainer.removeAllViews();
        mViewList.clear();
        // The current view count doubles as the index of the next bean to place.
        while (mViewList.size() < mCoinList.size()) { // 幸运金币控制规则
            int top = 0;
            int left = 0;
            int index = mViewList.size();
            if (index % 2 == 0) {// 左
                // Even indexes go in the strip left of the circle, odd ones in the strip to its
                // right. Example: width 1080, radius 330, coin edge 108 → left in 0..101, or 870
                // plus 0..101.
                left = (int) (Math.random() * (mWidth / 2 - mProgressRadius - mRadius * 2));
            } else {
                left = mWidth / 2 + mProgressRadius +
                        (int) (Math.random() * (mWidth / 2 - mProgressRadius - mRadius * 2));
            }
            // Indexes 0 and 1 land in the upper half with a 10 px margin; every later index lands
            // in the lower half, starting 10 px below the middle.
            if (index < 2) {// 上
                top = (int) (Math.random() * (mHeight / 2 - mRadius * 2 - 20)) + 10;
            } else {
                top = mHeight / 2 + 10 + (int) (Math.random() * (mHeight / 2 - mRadius * 2 - 20));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mRadius * 2, mRadius * 2);
            CoinBean coinBean = mCoinList.get(mViewList.size());
            CoinItemView coinItemView = new CoinItemView(getContext());
            coinItemView.setOnCoinClickListener(this);
            params.leftMargin = left;
            params.topMargin = top;
            // The chosen position is stored on the bean as well as on the layout params.
            coinBean.setX(left);
            coinBean.setY(top);
            coinItemView.setTag(coinBean);
            coinItemView.setTvCoinCount(mCoinList.get(mViewList.size()));
            initAnimate(coinItemView);
            mCoinContainer.addView(coinItemView, params);
            mViewList.add(coinItemView);
        }
        // After the loop the view count equals the list size.
        if (null != mChangeListenr){
            mChangeListenr.coinChange(mViewList.size());
        }

    }

    /**
     * 补充坡币
     */
    @Override
    public void supplementCoin(ArrayList<CoinBean> coinList) {
        // Swaps in the new list and rebuilds. Both notifications carry the same number because
        // refreshCoin leaves one view per bean.
        mCoinList = coinList;
        refreshCoin();
        if (null != mChangeListenr){
            mChangeListenr.coinChange(mCoinList.size());
        }
    }

    public void setOnLuckCoinChangeListenr(OnLuckCoinChangeListenr listenr){
        mChangeListenr = listenr;
    }

    /**
     * Receives the number of coins currently shown after a rebuild or a collected coin.
     */
    public interface OnLuckCoinChangeListenr{
        void coinChange(int coinNum);
    }
}

/*
 * Base dialog for coin rewards. The constructor inflates the layout and reads the ad positions
 * from JiController, and setters fill in coins, task and reward tag before show. show stretches
 * the window to full screen, shows the subclass banner or else a native ad, calls updateView and
 * starts the close ring. The ring's tap arrives as click, which on the first close may run a
 * 3-second countdown into a forced reward video instead of closing. dismiss removes the ad, may
 * show a forced full ad and uploads the task record.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.ad.JiAdManager;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.EnforceAB;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;

import unnamed.AbTestApi;
import unnamed.AdManager;
import unnamed.AdPositionConfig;

/**
 * Base of the coin reward dialogs: the coins got (mCoinCount) and the extra a video gives
 * (mRewardCoinCount), a native ad or the subclass's banner, and a close ring. The first close may
 * turn into a forced video after a 3-second countdown; a closing dialog may show a forced full ad.
 */
public class CoinDialog extends BaseDialog implements CircleBarView.OnClickCloseListener {

    private static final String TAG = "CoinDialog";

    /**
     * Called just before the forced-video countdown box appears.
     */
    public interface onGifListener {
        void onGifShow();
    }

    /**
     * A subclass that shows its own banner in mAdContentLayout instead of the controller's native
     * ad.
     */
    public interface ADBannerDelegateListener {
        int getDialogBannerAdPosition();

        void onDialogBannerShow();

        void onDialogBannerDestroy();
    }

    /**
     * Cast to Activity whenever ads are shown, so the dialog must be built with an Activity
     * context.
     */
    protected Context mContext;
    protected View mRootView;
    /**
     * Kept as an int; setCoinCount truncates the long it receives.
     */
    protected int mCoinCount;
    protected long mRewardCoinCount;
    /**
     * Sum of mCoinCount and mRewardCoinCount, recomputed by both setters, so they can be called in
     * either order.
     */
    protected long mTotalCoinCount;
    protected boolean mIsThree;
    protected TextView mTvMoneyMsg;
    protected String mMoneyMsgStr;
    protected ImageView mLogoImg;
    protected CircleBarView mCircleBarView;
    protected FrameLayout mAdContentLayout;
    protected int mRewardAdPosition;
    /**
     * Forced-ad positions from JiController, replaceable through setEnfore; a value of 0 or below
     * turns that forced ad off in isEnforced.
     */
    protected int mEnforeRewardAdPosition;
    protected int mEnforeFullAdPosition;

    private String mTaskId;
    private String mTaskName;
    private String mRewardTag;
    /**
     * Chooses what dismiss uploads: mStasticCount with flag 1 when true, mCoinCount with flag 0
     * otherwise.
     */
    private boolean mIsReward;
    private long mStasticCount;
    /**
     * Becomes true on the first close tap, so the forced video is tried at most once; setting it
     * true beforehand skips the forced video.
     */
    private boolean mHasEverSClick;
    /**
     * Told on every close tap, before the dialog decides whether to close.
     */
    private CircleBarView.OnClickCloseListener mCloseListener;
    private onGifListener mGifListener;

    public CoinDialog(Context context, int layoutResId) {
        this(context, R.style.TransparentDialog, layoutResId);
    }

    public CoinDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        mContext = context;
        // Inflated in the constructor so that setters and subclasses can reach the views before
        // onCreate runs.
        mRootView = View.inflate(context, layoutResId, null);
        mTvMoneyMsg = mRootView.findViewById(R.id.tv_money_msg);
        mLogoImg = mRootView.findViewById(R.id.img_logo);
        // The layout must contain circle_view, because onCreate and show use it without a null
        // check.
        mCircleBarView = mRootView.findViewById(R.id.circle_view);
        mAdContentLayout = mRootView.findViewById(R.id.container_ad);
        // Ad positions are read once here; later setter calls override them.
        mRewardAdPosition = JiController.getsInstance().getRewardAdPosition();
        mEnforeRewardAdPosition = JiController.getsInstance().getEnforceRewardAdPosition();
        mEnforeFullAdPosition = JiController.getsInstance().getEnforceFullAdPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
        mCircleBarView.setOnClickCloseListener(this);
        // The back key and outside touches can't close the dialog, so the close ring's click path
        // is the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCoinCount(long coinCount) {
        mCoinCount = (int) coinCount;
        // Example: coins 20 with reward 40 gives a total of 60, whichever setter runs last.
        mTotalCoinCount = mCoinCount + mRewardCoinCount;
    }

    public int getCoinCount() {
        return mCoinCount;
    }

    public void setRewardCoinCount(long rewardCoinCount) {
        mRewardCoinCount = rewardCoinCount;
        mTotalCoinCount = mCoinCount + mRewardCoinCount;
    }

    public void showThree() {
        mIsThree = true;
    }

    public void setTask(String taskId, String taskName) {
        mTaskId = taskId;
        mTaskName = taskName;
    }

    /**
     * The tag that the RewardManager observer of the opening page answers to.
     */
    public void setRewardTag(String rewardTag) {
        mRewardTag = rewardTag;
    }

    public void setIsReward(boolean isReward) {
        mIsReward = isReward;
    }

    public void setStasticCount(long stasticCount) {
        mStasticCount = stasticCount;
    }

    /**
     * 0 turns the forced full ad off.
     */
    public void setEnforeFullAdPosition(int position) {
        mEnforeFullAdPosition = position;
    }

    public void setEnfore(int fullAdPosition, int rewardAdPosition) {
        mEnforeFullAdPosition = fullAdPosition;
        mEnforeRewardAdPosition = rewardAdPosition;
    }

    public void setHasEverSClick(boolean hasEverSClick) {
        mHasEverSClick = hasEverSClick;
    }

    public void setCloseListener(CircleBarView.OnClickCloseListener listener) {
        mCloseListener = listener;
    }

    public void setGifListener(onGifListener listener) {
        mGifListener = listener;
    }

    /**
     * Null by default, which makes show and dismiss use the controller's native ad in
     * mAdContentLayout.
     */
    protected ADBannerDelegateListener getADBannerDelegateListener() {
        return null;
    }

    /**
     * True when the subclass handles the double button itself.
     */
    protected boolean isDelegateDoubleClick() {
        return false;
    }

    /**
     * Hook called on each show after the ad is requested, for subclasses to fill their views.
     */
    protected void updateView() {
    }

    /**
     * The double button: a video that pays mRewardCoinCount to the observer of mRewardTag.
     */
    protected void onRewardClick() {
        if (isDelegateDoubleClick()) {
            return;
        }
        // A wrong device clock blocks the video; the toast says time error when a network is
        // available and network error otherwise.
        if (!JiController.getsInstance().isTimeCorrect()) {
            int msg = NetworkInfo.isNetworkAvailable(mContext) ? R.string.time_error : R.string.network_error;
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            return;
        }
        // The video pays mRewardCoinCount to the observer registered under mRewardTag, and also
        // carries the base coins and the task.
        RewardManager.getInstance().load2Show((Activity) mContext, mRewardTag, mRewardCoinCount, mCoinCount, mTaskId, mTaskName);
    }

    @Override
    public void show() {
        super.show();
        // The window fills the screen with no decor padding, so the inflated layout covers the
        // whole display.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        // The subclass banner replaces the native ad, and dismiss makes the same choice when it
        // cleans up.
        ADBannerDelegateListener banner = getADBannerDelegateListener();
        if (banner != null) {
            banner.onDialogBannerShow();
        } else {
            JiController.getsInstance().load2ShowNativeAd(mAdContentLayout);
        }
        updateView();
        // The ring fills completely over 3 seconds on each show.
        mCircleBarView.start(100);
    }

    @Override
    public void click() {
        if (mCloseListener != null) {
            mCloseListener.click();
        }
        // Only the first tap tries the forced video; a second tap during the countdown dismisses
        // at once, while the countdown still runs on and asks for the video.
        if (!mHasEverSClick) {
            mHasEverSClick = true;
            if (showForceRewardAdIfNeed()) {
                return;
            }
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // showing is read before super.dismiss, so a repeat dismiss, such as the countdown's after
        // a tap, skips the ad cleanup, forced full ad and upload.
        boolean showing = isShowing();
        super.dismiss();
        if (!showing) {
            return;
        }
        ADBannerDelegateListener banner = getADBannerDelegateListener();
        if (banner != null) {
            banner.onDialogBannerDestroy();
        } else {
            JiAdManager.removeAd(JiController.getsInstance().getNativeAdPosition(), mAdContentLayout);
        }
        // The forced full ad shows on the way out when its AB draw passes and the ad is ready.
        if (isEnforced(mEnforeFullAdPosition, false)) {
            AdManager.getInstance().findSlot(mEnforeFullAdPosition).setActivity((Activity) mContext).show();
        }
        // The record is uploaded only when a task id was set.
        if (!TextUtils.isEmpty(mTaskId)) {
            JiController.getsInstance().getWXManager().uploadData(mTaskId, mTaskName,
                    mIsReward ? mStasticCount : mCoinCount, mIsReward ? 1 : 0, 0);
        }
    }

    /**
     * Shows the countdown box and then the forced video, when the AB draw and a ready ad allow.
     */
    private boolean showForceRewardAdIfNeed() {
        final View animParent = mRootView.findViewById(R.id.anim_parent);
        // A layout without anim_parent never shows the forced video.
        if (animParent == null || !isEnforced(mEnforeRewardAdPosition, true)) {
            return false;
        }
        if (mGifListener != null) {
            mGifListener.onGifShow();
        }
        Toast.makeText(mContext, R.string.reward_tip, Toast.LENGTH_SHORT).show();
        animParent.setVisibility(View.VISIBLE);
        final TextView tvTime = mRootView.findViewById(R.id.tv_time);
        // The Handler binds to the calling thread's looper, the main thread when a click triggers
        // it.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            // Trace: run shows 3, 2, 1 and 0 one second apart; at 0 the check index-- > 0 fails,
            // so the video is requested and the dialog dismissed.
            int index = 3;

            @Override
            public void run() {
                tvTime.setText(String.valueOf(index));
                if (index-- > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    // The forced video pays a fixed 88 coins under a fixed task id and name,
                    // through the mRewardTag observer and the forced reward position.
                    RewardManager.getInstance().load2Show((Activity) mContext, mRewardTag, 88, 88,
                            "force_ad_reward", "强制激励视频", mEnforeRewardAdPosition);
                    dismiss();
                }
            }
        });
        return true;
    }

    /**
     * The EnforceAB of the position's AB server gives the chance (0..100) of the forced reward
     * video or full ad; the ad must be ready.
     */
    private boolean isEnforced(int position, boolean reward) {
        // Positions of 0 or below are never forced.
        if (position <= 0) {
            return false;
        }
        AdPositionConfig config = AdManager.getInstance().getConfig(position);
        // A position with no config, or with no EnforceAB for its server id, is never forced.
        EnforceAB enforceAB = config == null ? null : AbTestApi.getInstance().getConfig(config.getServerId(), EnforceAB.class);
        if (enforceAB == null) {
            return false;
        }
        int ratio = reward ? enforceAB.forceRewardAdRandom : enforceAB.forceFullAdRandom;
        // The cast gives 0 to 100 with equal chance; with ratio 30, draws 0 to 30 pass, which is
        // 31 of 101; ratio 100 always passes and ratio 0 passes only on a 0 draw.
        int ran = (int) (Math.random() * 101);
        LogUtils.debug(TAG, "forced ad " + position + ": " + ran + " <= " + ratio);
        // Even a passing draw returns false when the ad isn't ready.
        return ran <= ratio && AdManager.getInstance().isAdReady(position);
    }
}

/*
 * Builds the shared task page: a FrameLayout that inflates a scrollable container, lets a subclass
 * fill it through addJiModule, and right away may show a red packet or sign-in dialog. While
 * attached to a window it is registered with RewardManager, and it reacts only to reward-video
 * callbacks carrying its own TAG, by closing the sign dialog and crediting coins. Follow-up coin
 * dialogs need the static mActivity, which setActivity sets and detaching clears. The subclass's
 * refreshTaskList runs each time the view becomes visible and after a played red packet is
 * dismissed.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.taskmodule.common.controller.LuckCoinManager;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.SignManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.jimodule.interf.OnTaskClickListener;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;
import com.st.rewardsdk.weixin.WXAuthDialog;

import unnamed.AdEntry;
import unnamed.AdManager;
import unnamed.ServiceLocator;

/**
 * Subclasses must implement addJiModule and refreshTaskList, and receive task clicks as an
 * OnTaskClickListener so they can pass them outward.
 */
public abstract class JiBasePageView extends FrameLayout implements DialogInterface.OnDismissListener,
        OnTaskClickListener, IRewardObserver {

    private static final String TAG = JiBasePageView.class.getSimpleName();
    /**
     * Static, so it is shared by every page instance; when it is null, onDismiss and
     * watchRewardVideoOver show no coin dialog.
     */
    public static Activity mActivity;
    protected LinearLayout mJiContainer;

    protected NestedScrollView mScTask;
    private OnTaskClickListener mOnTaskClickListener;
    private Button mBtnAddCoin;
    private SignDialog mSignDialog;
    private RedPkgDialog mRedPkgDialog;

    public JiBasePageView(@NonNull Context context) {
        this(context, null);
    }

    public JiBasePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: init creates mScTask, which initData uses. addJiModule runs inside this
     * superclass constructor, so a subclass field assigned there must not have an initializer,
     * because initializers run afterwards and would reset it.
     */
    public JiBasePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initData(context);
        initDialog(context);
    }

    private void init(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.ji_task_page_view, this, true);
        mScTask = findViewById(R.id.scroll_task);

        mJiContainer = findViewById(R.id.ji_container);
        // mBtnAddCoin is only looked up when Utils.isABTest() is true and stays null otherwise;
        // each click credits 50000 coins.
        if (Utils.isABTest()) {
            mBtnAddCoin = findViewById(R.id.btn_add_coin);
            mBtnAddCoin.setVisibility(View.VISIBLE);
            mBtnAddCoin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JiController.getsInstance().addCoin(50000L);
                }
            });
        }
        addJiModule();
    }

    public abstract void addJiModule();

    private void initData(Context mContext) {
        LuckCoinManager.getInstance().checkSupplementCoin();
        // Gives the scroll view focus at construction, so it holds focus rather than a child
        // module.
        mScTask.setFocusableInTouchMode(true);
        mScTask.requestFocus();
    }

    private void initDialog(Context context) {
        mSignDialog = new SignDialog(context);
        // Uses the same TAG that loadRewardVideo and watchRewardVideoOver match against.
        mSignDialog.setTag(TAG);
        mSignDialog.setTaskPage(true);
        mRedPkgDialog = new RedPkgDialog(context);
        mRedPkgDialog.setTaskPage(true);
        // Only the red packet dialog has a dismiss listener, so onDismiss reacts to that dialog
        // alone.
        mRedPkgDialog.setOnDismissListener(this);
        // If the time check fails, the user gets a network-error toast when offline and a
        // time-error toast otherwise, and no dialog is shown.
        if (!JiController.getsInstance().isTimeCorrect()) {
            if (!NetworkInfo.isNetworkAvailable(context)) {
                Toast.makeText(context, this.getResources().getString(R.string.network_error),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, this.getResources().getString(R.string.time_error),
                        Toast.LENGTH_LONG).show();
            }

            return;
        }
        // With the flag missing or false, the red packet dialog opens; with it true, the sign
        // dialog opens only if the user has not signed today.
        if (!ServiceLocator.getOrDefault("show_new_package", false)) {
            mRedPkgDialog.show();
        } else {
            if (!SignManager.getInstance().isSignToday()) {
                mSignDialog.show();
            }
        }
    }

    public void setOnTaskClickListener(OnTaskClickListener mOnTaskClickListener) {
        this.mOnTaskClickListener = mOnTaskClickListener;
    }

    public abstract void refreshTaskList();

    @Override
    public void clickGameOption(JiTask task) {
        // Clicks are dropped until setOnTaskClickListener has supplied a listener.
        if (mOnTaskClickListener != null) {
            mOnTaskClickListener.clickGameOption(task);
        }
    }

    @Override
    public void loadRewardVideo(String tag, boolean loaded, String adPosition) {
        // Other pages' ads and failed loads are ignored; a loaded video for this page closes the
        // sign dialog.
        if (TextUtils.equals(tag, TAG) && loaded) {
            if (mSignDialog != null && mSignDialog.isShowing()) {
                mSignDialog.dismiss();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration is paired with the removal in onDetachedFromWindow, so callbacks arrive
        // only while the view is attached.
        RewardManager.getInstance().registerRewardObservers(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RewardManager.getInstance().unRegisterRewardObservers(this);
        mActivity = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        StaticsHelper.RED_PACKET_CLOSE(true);
        // Nothing happens after the red packet closes unless the dialog reports isPlay and an
        // activity has been set.
        if (mRedPkgDialog.isPlay()) {
            if (mActivity == null) {
                return;
            }
            if ((Boolean) ServiceLocator.get("get_new_package")) {
                refreshTaskList();
                // When WeChat auth is needed, an auth dialog for 8888 coins is shown and the event
                // is uploaded; otherwise a CoinDoubleDialog is shown with 8888 coins and no
                // animation.
                if (JiController.getsInstance().getWXManager().needAuth()) {
                    WXAuthDialog wxDialog = new WXAuthDialog(getContext());
                    wxDialog.setContent(8888L, R.string.get_reward_number, false, 1, 0.0);
                    wxDialog.show();
                    JiController.getsInstance().getWXManager().uploadData("new_user_reward_auth",
                            "\u65b0\u4eba\u7528\u6237\u798f\u5229\u5fae\u4fe1\u6388\u6743", 8888L, 0, 0);
                } else {
                    CoinDoubleDialog dialog_double = new CoinDoubleDialog(mActivity);
                    dialog_double.setHasEverSClick(true);
                    dialog_double.setEnforeFullAdPosition(0);

                    dialog_double.setCoinCount(8888L);
                    dialog_double.ignoreAnim();
                    dialog_double.show();
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The task list reloads every time this view becomes visible.
        if (visibility == View.VISIBLE) {
            refreshTaskList();
        }
    }

    @Override
    public void watchRewardVideoOver(String tag, boolean isReward, long rewardCoin, long tripleCoin,
            String type, String result) {
        if (TextUtils.equals(tag, TAG)) {
            if (isReward) {
                if (TextUtils.equals(tag, TAG)) {
                    if (mSignDialog != null && mSignDialog.isShowing()) {
                        mSignDialog.dismiss();
                    }
                }
                // The coins are credited in both branches. For "force_ad_reward" only a toast
                // follows; any other type opens a doubling dialog, but only if mActivity is set.
                if (TextUtils.equals(type, "force_ad_reward")) {
                    Toast.makeText(getContext(), getContext().getString(R.string.reward_close_tip), Toast.LENGTH_SHORT).show();
                    JiController.getsInstance().addCoin(rewardCoin);
                } else {
                    JiController.getsInstance().addCoin(rewardCoin);
                    if (mActivity == null) {
                        return;
                    }
                    CoinDialog coinDialog = new CoinDoubleDialog(mActivity);
                    coinDialog.setTask("double_task", "\u4efb\u52a1\u6fc0\u52b1\u7ffb\u500d");
                    // The dialog shows tripleCoin as its count, while rewardCoin is the amount
                    // already credited.
                    coinDialog.setCoinCount(tripleCoin);
                    coinDialog.setRewardCoinCount(rewardCoin);
                    coinDialog.setIsReward(true);
                    coinDialog.setStasticCount(rewardCoin);
                    coinDialog.show();
                }
            }
        }
    }


    /**
     * Besides storing the activity, this starts preloading the reward ad for it.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        preloadRewardAd(activity);
    }

    private void preloadRewardAd(Activity activity) {
        // A non-positive ad position skips the preload.
        if (JiController.getsInstance().getRewardAdPosition() <= 0) {
            return;
        }
        AdEntry entry = AdManager.getInstance().findSlot(JiController.getsInstance().getRewardAdPosition());
        entry.setActivity(activity);
        entry.load();
    }
}

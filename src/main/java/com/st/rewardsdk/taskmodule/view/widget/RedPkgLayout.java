/*
 * Hosts a draggable red-packet button and a coin collection view as a transparent overlay, and
 * decides which startup dialog to show. A tap on the button opens the task page, but not while the
 * button is being dragged and not twice within a second. adjustmentRedPkg places the button after
 * a 500 ms delay, using saved or corner-based margins, and at once chooses between the sign dialog
 * and the new-user red packet dialog. While the layout is attached it listens to JiController,
 * RewardManager and LuckCoinManager, and their callbacks start or stop the button animation using
 * the hasReward flag. Dismissing the red packet dialog leads on to the reward dialogs, and
 * reward-video callbacks tagged with TAG credit coins.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.CoinBean;
import com.st.rewardsdk.taskmodule.common.anim.CustomRotateAnim;
import com.st.rewardsdk.taskmodule.common.controller.LuckCoinManager;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.SignManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.ILuckObserver;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;
import com.st.rewardsdk.taskmodule.common.utils.TimeUtils;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;
import com.st.rewardsdk.weixin.WXAuthDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;

import unnamed.ServiceLocator;

public class RedPkgLayout extends FrameLayout implements ILuckObserver, IRewardObserver, DialogInterface.OnDismissListener, ITaskData {
    public static final String TAG = RedPkgLayout.class.getSimpleName();
    /**
     * Int constants checked only in source, taken by adjustmentRedPkg: TL and TR use a top offset
     * based on the status bar, BL and BR sit near the screen bottom, and HIDE hides the button
     * after placement.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Location {
        int TL = 1;
        int TR = 2;
        int BL = 3;
        int BR = 4;
        int HIDE = 5;
    }

    private Context mContext;
    //红包view
    private DragView mDragView;
    //金币view
    private CoinCollectionLayout mCoinCollectionLayout;
    /**
     * Created by showRedPkg; onDismiss hands out the new-user reward only when this is non-null.
     */
    private RedPkgDialog mDialog;
    private SignDialog mSignDialog;
    private boolean mIsFirstOpen;
    /**
     * Time of the last accepted tap, taken from Utils.getLocalTime and used to drop taps that come
     * less than a second apart.
     */
    private long mLastClickTime;
    private CustomRotateAnim mRotateAnim;
    /**
     * 20 dp in pixels, used as the gap above the screen bottom for the BL and BR positions.
     */
    private int mBottomSpace;
    /**
     * Set by onTaskNewReward and cleared by onAllRewardCollected, so that supplementCoin keeps
     * animating when the coin list is empty but a task reward is still pending.
     */
    private boolean hasReward = false;

    public RedPkgLayout(Context context) {
        this(context, null);
    }

    public RedPkgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPkgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mBottomSpace = DeviceUtils.dp2px(context, 20);
        LayoutInflater.from(context).inflate(R.layout.layout_red_pkg, this, true);
        mDragView = (DragView) findViewById(R.id.drag_red_pkg);
        mCoinCollectionLayout = (CoinCollectionLayout) findViewById(R.id.view_coin);
        // Neither focusable nor clickable, so this full-size overlay does not consume touches on
        // its empty area and only its child views take them.
        setFocusable(false);
        setClickable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDragView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is skipped while DragView reports a drag, so moving the button does
                // not open the task page.
                if (!mDragView.isDrag()) {
                    long curTime = Utils.getLocalTime();
                    // A tap is accepted only if more than 1000 ms have passed since the last
                    // accepted one: with the last tap at 5000, a tap at 5800 is dropped and a tap
                    // at 6100 opens the page; abs also lets a tap through after the clock jumps
                    // back by more than a second.
                    if (Math.abs(curTime - mLastClickTime) > 1000) {
                        mLastClickTime = curTime;
                        //启动任务页
                        StaticsHelper.GOLD_ENTER_CLICK();
                        TaskPageActivity.start(getContext());
                    }
                }
            }
        });
        // The sign dialog is built once and tagged with TAG, the same value the reward-video
        // callbacks filter on.
        mSignDialog = new SignDialog(context);
        mSignDialog.setTag(TAG);
        mSignDialog.setTaskPage(false);
        // Starts the animation at construction if anything is waiting to be collected, before any
        // observer callback has arrived.
        if (JiController.getsInstance().hasUncollectedTask() || LuckCoinManager.getInstance().hasCoin()) {
            playAnimation();
        }
    }


    /**
     * 根据上次记录的时间决定显示签到弹窗还是新人红包
     */
    private void initDialog() {
        // A value of 1, the default, means no first-entry time has been stored under last_time
        // yet.
        long firstTime = ServiceLocator.getOrDefault("last_time", 1l);
        long curTime = 0;
        try {
            // If parsing fails, curTime stays 0, so day comes out negative and the sign branch
            // below cannot run.
            curTime = TimeUtils.stampTime(Utils.getNtpCurrentTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Whole days since first entry, truncated: a gap of 2.5 days (216,000,000 ms) gives 2 and
        // takes the sign path, while 1.9 days gives 1 and falls through.
        long day = (curTime - firstTime) / (1000 * 60 * 60 * 24);
        if (day > 1 && firstTime != 1) {
            //day不相等,show
            if (!JiController.getsInstance().isTimeCorrect()) {
                if (!NetworkInfo.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (!SignManager.getInstance().isSignToday()) {
                mSignDialog.show();
            }
            // Returns even when today is already signed, so once past the one-day gap this method
            // never reaches showRedPkg.
            return;
        }
        if (firstTime == 1) {
            //第一次进入，记录时间
            mIsFirstOpen = true;
            // On first entry, curTime is passed under last_time, the key read at the top of this
            // method.
            ServiceLocator.checkValue("last_time", curTime);
        }
        // show_new_package picks between the sign dialog and the red packet; showRedPkg checks the
        // same flag again.
        if (ServiceLocator.getOrDefault("show_new_package", false)) {
            if (!JiController.getsInstance().isTimeCorrect()) {
                if (!NetworkInfo.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (!SignManager.getInstance().isSignToday()) {
                mSignDialog.show();
            }
        } else {
            showRedPkg(mContext);
        }
    }

    /**
     * Passes the current button width; before layout, getWidth returns 0.
     */
    public void addCoin() {
        if (mCoinCollectionLayout != null) {
            mCoinCollectionLayout.addCoinView(mDragView.getWidth());
        }
    }

    /**
     * Must be called on a thread that has a Looper, because the no-argument Handler binds to the
     * calling thread's looper.
     */
    public void adjustmentRedPkg(@Location final int location) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = DeviceUtils.getScreenWidth(mContext);
                int height = DeviceUtils.getScreenHeight(mContext);
                // Worked example on a 1080 px wide screen: bagSize is 162, topAndBottomSpace is
                // 162*160/150 + 0.5 truncated to 173, and with a 63 px status bar bottomHeight is
                // 63 + 173 + 120 = 356.
                int bagSize = (int) (DeviceUtils.getScreenWidth(getContext()) * 0.15);
                int topAndBottomSpace = (int) (bagSize * 1.0f * 160 / 150 + 0.5f);
                int bottomHeight = getStatusBarHeight() + topAndBottomSpace + 120;
                int x = ServiceLocator.getOrDefault("drag_x", 0);
                // drag_Y with a capital Y must match the key written below; the saved position
                // defaults to x 0 and y equal to bottomHeight.
                int y = ServiceLocator.getOrDefault("drag_Y", bottomHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDragView.getLayoutParams();
                boolean isFirst = ServiceLocator.getOrDefault("key_first_location", true);
                mDragView.setVisibility(View.VISIBLE);
                // After the first placement the saved margins are reused, so apart from HIDE the
                // location argument matters only once.
                if (!isFirst) {
                    layoutParams.leftMargin = x;
                    layoutParams.rightMargin = x + bagSize;
                    layoutParams.bottomMargin = y;
                    layoutParams.topMargin = y - topAndBottomSpace;
                } else {
                    // The first-time flag is cleared before placement, so later calls restore the
                    // button from drag_x and drag_Y.
                    ServiceLocator.checkValue("key_first_location", false);
                    if (location == Location.TL) {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = bagSize;
                        layoutParams.bottomMargin = bottomHeight;
                        layoutParams.topMargin = bottomHeight - topAndBottomSpace;
                    } else if (location == Location.TR) {
                        layoutParams.leftMargin = width - bagSize;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = bottomHeight;
                        layoutParams.topMargin = bottomHeight - topAndBottomSpace;
                    } else if (location == Location.BL) {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = bagSize;
                        layoutParams.bottomMargin = height - mBottomSpace;
                        layoutParams.topMargin = height - topAndBottomSpace - mBottomSpace;
                    } else if (location == Location.BR) {
                        layoutParams.leftMargin = width - bagSize;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = height - mBottomSpace;
                        layoutParams.topMargin = height - topAndBottomSpace - mBottomSpace;
                    }
                    // With HIDE no branch above matches, so the existing margins are what gets
                    // saved.
                    ServiceLocator.checkValue("drag_x", layoutParams.leftMargin);
                    ServiceLocator.checkValue("drag_Y", layoutParams.bottomMargin);
                }
                mDragView.setLayoutParams(layoutParams);
                // HIDE still applies the params first and then removes the button from layout with
                // GONE.
                if (location == Location.HIDE) {
                    mDragView.setVisibility(View.GONE);
                }
            }
        }, 500);
        // Runs right away, so the dialog is chosen before the delayed placement above takes
        // effect.
        initDialog();
    }


    public void cancelAnimation() {
        if (mDragView != null) {
            mDragView.cancelAnimation();
        }
    }

    public int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void loadRewardVideo(String tag, boolean isReward, String msg) {
        // Reacts only to events carrying this layout's TAG; a granted reward closes the sign
        // dialog if it is showing.
        if (TextUtils.equals(tag, TAG)) {
            if (isReward) {
                if (mSignDialog != null && mSignDialog.isShowing()) {
                    mSignDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void supplementCoin(ArrayList<CoinBean> taskList) {
        // A non-empty coin list always starts the animation; an empty one keeps it only while
        // hasReward is set.
        if (taskList != null && taskList.size() > 0) {
            if (mDragView != null) {
                playAnimation();
            }
        } else {
            if (!hasReward) {
                cancelAnimation();
            } else {
                playAnimation();
            }
        }

    }

    @Override
    public void onAllRewardCollected() {
        hasReward = false;
        // All task rewards are collected, so the animation continues only if LuckCoinManager still
        // holds coins.
        if (!LuckCoinManager.getInstance().hasCoin()) {
            //没有任务
            cancelAnimation();
        } else {
            playAnimation();
        }
    }

    @Override
    public void onRefreshCoin() {
    }

    @Override
    public void onTaskNewReward() {
        hasReward = true;
        playAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so these managers stop calling back
        // once the view leaves the window.
        JiController.getsInstance().registerTaskDataChangeListener(this);
        RewardManager.getInstance().registerRewardObservers(this);
        LuckCoinManager.getInstance().registerRewardObservers(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (mDragView != null) {
                // Refreshes the button each time the window becomes visible again.
                mDragView.refresh();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JiController.getsInstance().unRegisterTaskDataChangeListener(this);
        LuckCoinManager.getInstance().unRegisterRewardObservers(this);
        RewardManager.getInstance().unRegisterRewardObservers(this);
        if (mDragView != null) {
            mDragView.cancelAnimation();
        }
    }

    @Override
    public void onCoinChange(long count) {
        mDragView.refresh();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The close is reported on every dismissal; the reward steps below run only when mDialog
        // exists and get_new_package is set.
        StaticsHelper.RED_PACKET_CLOSE(false);
        if (mDialog != null && ServiceLocator.getOrDefault("get_new_package", false)) {
            StaticsHelper.GENERAL_GOLD_REWARD(8888, "新用户福利");
            if (JiController.getsInstance().getWXManager() != null && JiController.getsInstance().getWXManager().getWxDataManager() != null) {
                // If the grant was already given, nothing more is shown; otherwise it is marked
                // and synced before any dialog appears, so a second dismissal returns here.
                if (JiController.getsInstance().getWXManager().getWxDataManager().isHadWalfe()) {
                    return;
                }
                JiController.getsInstance().getWXManager().getWxDataManager().setHadWelfe(true);
                JiController.getsInstance().getWXManager().syncNetData();
                // When authorization is needed, the auth dialog for 8888 coins is shown and the
                // event uploaded; otherwise the coin double dialog shows the same amount and the
                // button animates and refreshes.
                if (JiController.getsInstance().getWXManager().needAuth()) {
                    WXAuthDialog wxAuthDialog = new WXAuthDialog(mContext);
                    wxAuthDialog.setContent(8888L, R.string.get_reward_number, false, 1, 0.0);
                    wxAuthDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            StaticsHelper.RED_PACKET_REWARD_CLOSE();
                        }
                    });
                    wxAuthDialog.show();
                    JiController.getsInstance().getWXManager().uploadData("new_user_reward_auth", "新人用户福利微信授权", 8888L, 0, 0);
                } else {
                    CoinDoubleDialog coinDoubleDialog = new CoinDoubleDialog(mContext);
                    coinDoubleDialog.setCoinCount(8888L);
                    coinDoubleDialog.setEnforeFullAdPosition(0);
                    coinDoubleDialog.setTask("new_user_reward_auth", "新人用户福利微信授权");
                    coinDoubleDialog.ignoreAnim();
                    coinDoubleDialog.setCloseListener(new CircleBarView.OnClickCloseListener() {
                        @Override
                        public void click() {
                            StaticsHelper.RED_PACKET_REWARD_CLOSE();
                        }
                    });
                    coinDoubleDialog.show();
                    StaticsHelper.RED_PACKET_REWARD();
                    mDragView.playAnimation();
                    mDragView.refresh();
                }
            } else {
                // With no WX manager or data manager, the coin double dialog is shown directly and
                // the once-only check is skipped.
                CoinDoubleDialog coinDoubleDialog = new CoinDoubleDialog(mContext);
                coinDoubleDialog.setCoinCount(8888L);
                coinDoubleDialog.setEnforeFullAdPosition(0);
                coinDoubleDialog.setTask("new_user_reward_auth", "新人用户福利微信授权");
                coinDoubleDialog.ignoreAnim();
                coinDoubleDialog.setCloseListener(new CircleBarView.OnClickCloseListener() {
                    @Override
                    public void click() {
                        StaticsHelper.RED_PACKET_REWARD_CLOSE();
                    }
                });
                coinDoubleDialog.show();
                StaticsHelper.RED_PACKET_REWARD();
                mDragView.playAnimation();
                mDragView.refresh();
            }
        }
    }

    public void playAnimation() {
        // Does not restart the animation while DragView reports it is already playing.
        if (mDragView != null && !mDragView.isPlay()) {
            mDragView.playAnimation();
        }
    }

    public void showRedPkg(Context context) {
        // Builds a new dialog on each call and makes this layout its dismiss listener, which is
        // what triggers onDismiss.
        if (!ServiceLocator.getOrDefault("show_new_package", false)) {
            mDialog = new RedPkgDialog(context);
            mDialog.setTaskPage(false);
            mDialog.setOnDismissListener(this);
            mDialog.show();
        }
    }

    @Override
    public void watchRewardVideoOver(String s, boolean b, long l, long l1, String s1, String s2) {
        // For finished reward videos tagged with TAG, the amount l is credited in both cases;
        // force_ad_reward shows only a toast, and any other position shows the coin double dialog.
        if (TextUtils.equals(s, TAG)) {
            if (b) {
                if (TextUtils.equals(s1, "force_ad_reward")) {
                    Toast.makeText(getContext(), getContext().getString(R.string.reward_close_tip), Toast.LENGTH_SHORT).show();
                    JiController.getsInstance().addCoin(l);
                } else {
                    JiController.getsInstance().addCoin(l);
                    // The dialog needs a live Activity window, so it is skipped when the context
                    // is not an Activity or the Activity is finishing.
                    if (mContext instanceof Activity) {
                        if (!((Activity) mContext).isFinishing()) {
                            CoinDoubleDialog coinDoubleDialog = new CoinDoubleDialog(mContext);
                            coinDoubleDialog.setCoinCount(l);
                            coinDoubleDialog.ignoreAnim();
                            coinDoubleDialog.show();
                        }
                    }
                }
            }
        }
    }
}

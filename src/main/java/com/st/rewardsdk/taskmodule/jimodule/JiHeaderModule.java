/*
 * Shows the player's coin balance, its money equivalent, and the user name and avatar taken from
 * the WX manager's data manager. It registers with JiController for task-data callbacks: coin
 * changes re-render the balance and data syncs re-render the user info. Tapping the name or avatar
 * opens a WXAuthDialog when the WX manager reports that auth is needed. Tapping the cash-out area
 * is debounced, then gated by the controller's time check, before CashOutActivity starts. WX
 * callbacks are added on attach and removed on detach.
 */
package com.st.rewardsdk.taskmodule.jimodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.view.activity.CashOutActivity;
import com.st.rewardsdk.weixin.WXAuthDialog;
import com.st.rewardsdk.weixin.WXManager;

import java.text.DecimalFormat;

public class JiHeaderModule extends ConstraintLayout implements View.OnClickListener, ITaskData, WXManager
        .ICallBack {

    private Context mContext;
    private RelativeLayout mLayoutCashOut;
    private TextView mTvCoinCount;
    private TextView mTvMoneyCount;
    /**
     * Time of the last accepted cash-out click, read from Utils.getLocalTime; a click whose time
     * differs from it by at most 1000 is ignored.
     */
    private long mLastClickTime;
    private TextView mTvUserName;
    private ImageView mImgUser;

    public JiHeaderModule(Context context) {
        this(context, null);
    }

    public JiHeaderModule(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public JiHeaderModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        JiController.getsInstance().registerTaskDataChangeListener(this);
        LayoutInflater.from(context).inflate(R.layout.ji_header, this, true);
        mLayoutCashOut = (RelativeLayout) findViewById(R.id.rl_really_money);
        mTvCoinCount = (TextView) findViewById(R.id.tv_game_money);
        mTvMoneyCount = (TextView) findViewById(R.id.tv_really_money);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mImgUser = (ImageView) findViewById(R.id.img_user_picture);
        mTvUserName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAuthIfNeed();
            }
        });
        mImgUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAuthIfNeed();
            }
        });
        mLayoutCashOut.setOnClickListener(this);
        // Fill the views from the controller's current state so the header has values before the
        // first callback arrives.
        refreshCoin();
        refreshData();
    }

    private void refreshCoin() {
        long gainCoin = JiController.getsInstance().getGainCoin();
        mTvCoinCount.setText(String.valueOf(gainCoin));
        // The 1f makes the division floating point, so 12345 coins becomes 1.2345 and is shown as
        // "1.23".
        String money = new DecimalFormat("0.00").format(gainCoin * 1f / 10000);
        mTvMoneyCount.setText(money);
    }

    private void showAuthIfNeed() {
        WXManager wxManager = JiController.getsInstance().getWXManager();
        // With no manager, or when it needs no auth, tapping the name or avatar does nothing.
        if (wxManager != null && wxManager.needAuth()) {
            WXAuthDialog wxAuthDialog = new WXAuthDialog(getContext());
            wxAuthDialog.setContent(8888l, 0, false, 3, 0);
            wxAuthDialog.show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        JiController.getsInstance().registerTaskDataChangeListener(this);
        // The catch swallows any exception from this chain, such as when getWXManager returns
        // null, so attaching still completes.
        try {
            JiController.getsInstance().getWXManager().addCallBack(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (mContext == null) {
            return;
        }
        final long now = Utils.getLocalTime();
        // Math.abs means a clock that moved backwards within 1000 also counts as a repeat click.
        if (Math.abs(now - mLastClickTime) <= 1000) {
            return;
        }
        mLastClickTime = now;
        if (v.getId() == R.id.rl_really_money) {
            // While the controller reports the time as not correct, cash-out does not open; the
            // toast shows a network error when there is no network, and a time error otherwise.
            if (!JiController.getsInstance().isTimeCorrect()) {
                if (!NetworkInfo.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.time_error), Toast.LENGTH_LONG)
                            .show();
                }
                return;
            }
            CashOutActivity.start(mContext);
        }
    }

    @Override
    public void onCoinChange(long coin) {
        refreshCoin();
    }

    @Override
    public void onTaskNewReward() {

    }

    @Override
    public void onRefreshCoin() {

    }

    @Override
    public void onDataSyn() {
        refreshData();
    }

    @Override
    public void onAllRewardCollected() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Mirrors the registrations made in onAttachedToWindow, so a detached header gets no
        // further callbacks.
        JiController.getsInstance().unRegisterTaskDataChangeListener(this);
        try {
            JiController.getsInstance().getWXManager().removeCallBack(this);
        } catch (Exception e) {
        }
    }

    /**
     * 刷新头像和用户名
     */
    public void refreshData() {

        // Without a manager the name is formatted with an empty string, and the avatar keeps
        // whatever image it already has.
        if (JiController.getsInstance().getWXManager() == null) {
            mTvUserName.setText(String.format(getResources().getString(R.string.wx_user_name), ""));
            return;
        }

        // The user name is preferred; when it is empty, the name format is filled with the user id
        // instead.
        if (!TextUtils.isEmpty(JiController.getsInstance().getWXManager().getWxDataManager().getUserName())) {
            mTvUserName.setText(JiController.getsInstance().getWXManager().getWxDataManager().getUserName());
        } else {
            mTvUserName.setText(String.format(getResources().getString(R.string.wx_user_name),
                    JiController.getsInstance().getWXManager().getWxDataManager().getUserId()));
        }
        // The avatar is loaded with Glide only for a non-empty image value; otherwise the current
        // image is left in place.
        if (!TextUtils.isEmpty(JiController.getsInstance().getWXManager().getWxDataManager().getImg())) {
            Glide.with(getContext()).load(JiController.getsInstance().getWXManager().getWxDataManager().getImg())
                    .into(mImgUser);
        }
    }
}

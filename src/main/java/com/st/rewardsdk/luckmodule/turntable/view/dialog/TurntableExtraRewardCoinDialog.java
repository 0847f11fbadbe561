/*
 * Shows a coin reward for the extra withdrawal tier. onCreate inflates the reward layout and hides
 * the double button and tip. It asks the turntable manager to show a banner tagged EXTRA_BOX and
 * makes the dialog non-cancelable. show makes the window full screen and writes the title from
 * mCoinCount. It also shows the user's current coin balance with its money value at 10000 coins
 * per unit. The extract button only dismisses, and dismiss removes the banner from the manager.
 */
package com.st.rewardsdk.luckmodule.turntable.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;
import com.st.rewardsdk.luckmodule.turntable.ad.TurnTableStaticsHelper;
import com.st.rewardsdk.luckmodule.turntable.manager.ITurntableManager;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;

import java.text.DecimalFormat;

/**
 * 额外提现2档奖励金币对话框
 */
public class TurntableExtraRewardCoinDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read only in show, so setCoinCount must be called before each show for the title to be
     * right.
     */
    private int mCoinCount;

    public TurntableExtraRewardCoinDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public TurntableExtraRewardCoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    // 标题
    private TextView mTvTitle;
    //根布局的广告容器
    private FrameLayout mAdBanner;
    /**
     * The double tip and button share the reward layout but are always hidden here.
     */
    private TextView mDoubleTip;
    private Button mBtnDouble;
    private TextView mTvExtract;
    private ITurntableManager mTurntableManager;
    private TextView mTvCurrentCoin;

    private void init() {
        mAdBanner = findViewById(R.id.turntable_reward_ad_banner);
        mTvTitle = findViewById(R.id.turntable_tv_money);
        mDoubleTip = findViewById(R.id.turntable_tv_double_tip);
        mBtnDouble = findViewById(R.id.turntable_btn_double);
        mTvExtract = findViewById(R.id.turntable_tv_extract);
        mTvCurrentCoin = findViewById(R.id.turntable_tv_current_coin);

        mBtnDouble.setVisibility(View.GONE);
        mDoubleTip.setVisibility(View.GONE);

        // With no manager, no banner is shown and dismiss skips the removal, so the two stay
        // paired.
        mTurntableManager = JiController.getsInstance().getTurntableManager();
        if (mTurntableManager != null){
            mTurntableManager.showRewardDialogBanner(mAdBanner, TurnTableStaticsHelper.EXTRA_BOX);
        }


        mTvExtract.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Removes the banner right after closing, so a banner container is not kept after the
        // dialog is gone.
        super.dismiss();
        if (mTurntableManager != null){
            mTurntableManager.removeRewardDialogBanner(mAdBanner);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTvExtract) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_turntable_reward);
        init();
        // Back presses and outside touches are ignored, so the extract button is the only way to
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置金币数量
     */
    public void setCoinCount(int count) {
        // Stored and used only on the next show.
        mCoinCount = count;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        mTvTitle.setText(new SpanUtils()
                .append(getContext().getString(R.string.reward_double_tip))
                .append(" "+ mCoinCount + " ").append(getContext().getString(R.string.coupons)).create());

        // The controller's gained-coin total, which is independent of mCoinCount.
        long coin = JiController.getsInstance().getGainCoin();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Converts at 10000 coins per unit, and the pattern keeps two decimals. Example: 12345
        // coins gives 1.2345 and shows "1.23".
        float currentMoney = coin * 1.0f / (10000 * 1);
        String str = decimalFormat.format(currentMoney);
        // Two spans: the coin total, then the money text, each followed by its own colour setter.
        mTvCurrentCoin.setText(new SpanUtils()
                .append(String.valueOf(coin))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_white))
                .append(String.format(getContext().getString(R.string.really_money), str))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_coin))
                .create());
    }
}

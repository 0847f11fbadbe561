/*
 * Shows the new-user red-packet dialog and runs a follow-up reward flow when that dialog closes.
 * The constructor initialises ServiceLocator, which the two flag reads below depend on.
 * showRedPkgIfNeed opens RedPkgDialog only while "show_new_package" is false, and registers this
 * object as its dismiss listener. onDismiss always reports the close. If "get_new_package" is set,
 * it records a fixed 8888 reward and marks the welfare flag on the WeChat data manager. It then
 * shows either a WeChat authorisation dialog or a coin-double dialog.
 */
package com.st.rewardsdk.controller;

import android.content.Context;
import android.content.DialogInterface;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.RedPkgDialog;
import com.st.rewardsdk.weixin.WXAuthDialog;

import unnamed.ServiceLocator;

public class RedPkgProxy implements DialogInterface.OnDismissListener {
    private Context mContext;
    private RedPkgDialog mDialog;

    public RedPkgProxy(Context context) {
        // Must run before any ServiceLocator.getOrDefault call in this class; both flag reads
        // default to false.
        ServiceLocator.init(context).initialize();
        mContext = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reported on every dismiss, before any flag is checked.
        StaticsHelper.RED_PACKET_CLOSE(false);
        // mDialog is set only by showRedPkgIfNeed, so a dismiss coming from elsewhere before that
        // call skips the reward flow.
        if (mDialog != null && ServiceLocator.getOrDefault("get_new_package", false)) {
            StaticsHelper.GENERAL_GOLD_REWARD(8888, "新用户福利");
            // When the welfare flag is already stored, the method returns early, so the follow-up
            // dialog is not shown again; the reward statistic above has still fired.
            if (JiController.getsInstance().getWXManager().getWxDataManager().isHadWalfe()) {
                return;
            }
            // The flag is set and synced before a dialog is shown, so closing the app mid-dialog
            // does not bring the flow back.
            JiController.getsInstance().getWXManager().getWxDataManager().setHadWelfe(true);
            JiController.getsInstance().getWXManager().syncNetData();
            // needAuth picks the branch: authorisation dialog plus an upload of the task record,
            // or else the coin-double dialog plus a reward statistic.
            if (JiController.getsInstance().getWXManager().needAuth()) {
                WXAuthDialog dialog2 = new WXAuthDialog(mContext);
                dialog2.setContent(8888L, R.string.get_reward_number, false, 1, 0.0);
                dialog2.setOnDismissListener(di -> StaticsHelper.RED_PACKET_REWARD_CLOSE());
                dialog2.show();
                JiController.getsInstance().getWXManager().uploadData("new_user_reward_auth", "新人用户福利微信授权", 8888L, 0, 0);
            } else {
                CoinDoubleDialog dialog2 = new CoinDoubleDialog(mContext);
                dialog2.setCoinCount(8888L);
                dialog2.setEnforeFullAdPosition(0);
                dialog2.setTask("new_user_reward_auth", "新人用户福利微信授权");
                dialog2.ignoreAnim();
                dialog2.setCloseListener(() -> StaticsHelper.RED_PACKET_REWARD_CLOSE());
                dialog2.show();
                StaticsHelper.RED_PACKET_REWARD();
            }
        }
    }

    public void showRedPkgIfNeed() {
        // This method only reads the flag and never sets it, so the dialog reappears on each call
        // until something else stores true.
        if (!ServiceLocator.getOrDefault("show_new_package", false)) {
            mDialog = new RedPkgDialog(mContext);
            mDialog.setTaskPage(false);
            mDialog.setOnDismissListener(this);
            mDialog.show();
        }

    }
}

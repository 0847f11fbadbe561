/*
 * Shows a full-screen new-user red packet dialog that displays the app name and a formatted
 * amount, and logs a statistic each time it is shown. When it is created, it looks up the reward
 * of the "new_user_reward" task. The first tap on the open button marks that task finished,
 * collects its reward and closes the dialog; later taps only log the click. setTaskPage should be
 * called before show so the show and click statistics carry the right page flag.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.bean.JiTask;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.ServiceLocator;

/***
 * 新人红包
 */
public class RedPkgDialog extends Dialog implements View.OnClickListener {

    private View    mBtnOpen;
    private View    mRootView;
    private Context mContext;
    private boolean isTaskPage;
    /**
     * Set on the first open tap so the reward is finished and collected at most once per dialog
     * instance.
     */
    private boolean mIsPlay;
    /**
     * Holds the reward count of the "new_user_reward" task, or 0 if it was not found.
     */
    private long    mNewReward;

    public RedPkgDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public RedPkgDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mRootView = View.inflate(context, R.layout.dialog_red_pkg, null);
        mBtnOpen = mRootView.findViewById(R.id.btn_red_open);
        TextView viewById = (TextView) mRootView.findViewById(R.id.app_name);
        // labelRes is a string resource id, so setText(int) looks up the app label.
        viewById.setText(context.getApplicationInfo().labelRes);
        TextView d_88 = (TextView) mRootView.findViewById(R.id.d_88);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // With "#0.00", 0.8888 is rounded to two decimals, giving "0.89", which is then put into
        // the ji_reward_jiner string.
        String format = decimalFormat.format(0.8888);
        d_88.setText(getContext().getResources().getString(R.string.ji_reward_jiner, format));

    }

    /**
     * Reports whether the open button has already been used.
     */
    public boolean isPlay() {
        return mIsPlay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_red_open) {
            // The click statistic is logged before the guard, so repeated taps are still counted.
            StaticsHelper.RED_PACKET_CLICK(isTaskPage);
            if (mIsPlay) return;
            mIsPlay = true;
            ServiceLocator.checkValue("get_new_package", true);
            JiController.getsInstance().taskFinish("new_user_reward");
            JiController.getsInstance().collectTaskReward("new_user_reward");
            // Falls back to 8888 when no matching task was found or its reward was zero.
            if (mNewReward == 0) mNewReward = 8888;
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
        // Back can close the dialog, but a tap outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mBtnOpen.setOnClickListener(this);
        // A null or empty task list leaves mNewReward at its previous value; the loop stops at the
        // first task with the id "new_user_reward".
        final List<JiTask> userTask = JiController.getsInstance().getUserTask(mContext);
        if (userTask != null && userTask.size() > 0) {
            for (JiTask jiTask : userTask) {
                if (TextUtils.equals(jiTask.getId(), "new_user_reward")) {
                    mNewReward = jiTask.getRewardNum();
                    break;
                }
            }
        }
    }

    public void setTaskPage(boolean taskPage) {
        isTaskPage = taskPage;
    }

    @Override
    public void show() {
        super.show();
        ServiceLocator.checkValue("show_new_package", true);
        // Layout changes follow super.show() so the window exists; the dialog is stretched to fill
        // the screen with no decor padding.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
        // Logged on every show call, using the isTaskPage value set at that time.
        StaticsHelper.RED_PACKET_SHOW(isTaskPage);
    }
}

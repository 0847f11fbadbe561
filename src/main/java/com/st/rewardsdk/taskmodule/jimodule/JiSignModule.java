/*
 * Shows a daily sign-in strip and a summary of signed days and tomorrow's reward, delegating sign
 * state to SignManager and reward videos to RewardManager. bindData rebuilds one SignItemView per
 * SignBean, while update refreshes the existing children in place; both finish with refresh, which
 * reads counters from ServiceLocator and the reward table from JiController. Taps reach
 * clickSignItemView: before today's sign-in they open the SignDialog, and after it they hand the
 * day to the OpSignViewListener. Completed videos tagged with this module credit coins and may
 * open a double dialog. Both manager bindings exist only while the view is attached.
 */
package com.st.rewardsdk.taskmodule.jimodule;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylevio.base.tools.NetworkInfo;
import com.st.rewardsdk.R;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.SignBean;
import com.st.rewardsdk.taskmodule.common.controller.RewardManager;
import com.st.rewardsdk.taskmodule.common.controller.SignManager;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.common.controller.impl.ISignView;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDialog;
import com.st.rewardsdk.taskmodule.view.dialog.CoinDoubleDialog;
import com.st.rewardsdk.taskmodule.view.dialog.SignDialog;
import com.st.rewardsdk.taskmodule.view.widget.SignItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

public class JiSignModule extends ConstraintLayout implements ISignView, SignItemView.OnClickSignItem , IRewardObserver {

    private static final String TAG = JiSignModule.class.getSimpleName();
    private Context mContext;

    /**
     * update indexes this list by child position, so it must be at least as long as the number of
     * sign items.
     */
    List<SignBean> datas;
    private LinearLayout mLayoutSign;
    private SignDialog mSignDialog;
    private OpSignViewListener mOpListener;
    private TextView mTvSignNum;
    private TextView mTvMoneyNum;

    public interface OpSignViewListener {
        void onSignViewDayClick(Activity activity, SignBean bean, String sign_tag);
    }

    public JiSignModule(Context context) {
        this(context, null);
    }
    public JiSignModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public JiSignModule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ji_sign, this , true);
        mTvSignNum = findViewById(R.id.tv_sign_day);
        mTvMoneyNum = findViewById(R.id.tv_sign_money);
        mLayoutSign = findViewById(R.id.layout_bottom_sign);
        // Created once and reused; its tag ties reward callbacks back to this module's TAG.
        mSignDialog = new SignDialog(context);
        mSignDialog.setTag(TAG);
        mSignDialog.setTaskPage(true);
    }

    private void refresh() {
        // The string is chosen by count: more than one day uses sign_day_num_count, otherwise
        // sign_day_num_counts (e.g. 1 → counts, 3 → count).
        int signDays = (Integer) ServiceLocator.get("sign_num");
        int middleInt = R.string.sign_day_num_counts;
        if (signDays > 1){
            middleInt = R.string.sign_day_num_count;
        }
        String middleWord = mContext.getString(middleInt);
        mTvSignNum.setText(new SpanUtils()
                .append(mContext.getString(R.string.sign_day_num))
                .append(String.valueOf(signDays))
                .setForegroundColor(getResources().getColor(R.color.reward_color_continuity_count))
                .append(middleWord)
                .create());
        List<Integer> signRewards = JiController.getsInstance().getSignRewards();
        // Without a reward table, seven zeros are used so the text still shows 0.
        if (null == signRewards){
            signRewards = new ArrayList<>();
            for (int i=0 ; i< 7 ; i++){
                signRewards.add(0);
            }
        }
        // Tomorrow is the current sign index plus one (default 0 → index 1), so sign_current + 1
        // must stay below the size of the reward list.
        int tomorrowDay = ServiceLocator.getOrDefault("sign_current",0) + 1;
        int money = signRewards.get(tomorrowDay);
        mTvMoneyNum.setText( new SpanUtils()
                .append(mContext.getString(R.string.sign_money_num))
                .append(String.valueOf(money))
                .setForegroundColor(getResources().getColor(R.color.reward_color_tomorrow_count))
                .append(" ")
                .append(mContext.getString(R.string.sign_money))
                .create());
    }

    @Override
    public void bindData(List<SignBean> datas) {
        this.datas = datas;
        mLayoutSign.removeAllViews();
        // Zero width with weight 1 makes every item share the row equally; the single params
        // object is reused for every child.
        LinearLayout.LayoutParams lyParams = new LinearLayout.LayoutParams(
                0 , ViewGroup.LayoutParams.WRAP_CONTENT , 1);
        for (int i = 0 ; i < this.datas.size() ; i++){
            SignItemView view = new SignItemView(mContext);
            view.setSignClickListener(this);
            view.refresh(this.datas.get(i));
            mLayoutSign.addView(view , lyParams);
        }
        refresh();
    }

    @Override
    public void bindOpSignViewListener(OpSignViewListener opListener) {
        mOpListener = opListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RewardManager.getInstance().registerRewardObservers(this);
        // Binding on attach lets SignManager push data into this view through bindData and update.
        SignManager.getInstance().bindSignView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RewardManager.getInstance().unRegisterRewardObservers(this);
        // The sign view is bound on attach and unbound on detach.
        SignManager.getInstance().unBindSignView(this);
    }

    @Override
    public void clickSignItemView(final SignBean data) {
        // Same clock check as the lucky coin module: a toast and no sign-in when the time is
        // wrong.
        if (!JiController.getsInstance().isTimeCorrect()) {
            if (NetworkInfo.isNetworkAvailable(mContext)){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.time_error), Toast.LENGTH_LONG).show();
            } else{
                Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Only two combinations act: not signed today with today's bean in state 0 opens the
        // dialog, and signed today with state 1 calls the listener; every other combination does
        // nothing.
        if (!SignManager.getInstance().isSignToday()) {//今日未签到
            if (SignManager.getInstance().getTodayBean().getState() == 0) {
                //今日没签到，先弹签到
                mSignDialog.show();
            }
        } else {//今日已签到
            if (SignManager.getInstance().getTodayBean().getState() == 1) {
                if (mOpListener != null) {
                    // The cast requires this view to be inflated with an Activity context.
                    mOpListener.onSignViewDayClick((Activity) mContext, data , TAG);
                }
            }
        }
    }

    @Override
    public void update(List<SignBean> datas , int signState) {
        this.datas = datas;
        // Only existing children are refreshed, so the list order must match the order bindData
        // created the views in.
        for (int i = 0; i < mLayoutSign.getChildCount() ; i++) {
            if (mLayoutSign.getChildAt(i) instanceof SignItemView){
                SignItemView childView = (SignItemView) mLayoutSign.getChildAt(i);
                childView.refresh(this.datas.get(i));
            }
        }
        refresh();
    }

    // 广告显示
    @Override
    public void onAdShow(String rewardTag, long count, String task,String taskName) {
        IRewardObserver.super.onAdShow(rewardTag, count, task, taskName);
    }

    // 广告内容播放中点击
    @Override
    public void onAdClick(String rewardTag, long count, String task, String taskName) {
        IRewardObserver.super.onAdClick(rewardTag, count, task, taskName);
    }

    // 广告关闭（正常关闭或提前关闭）
    @Override
    public void onAdClosed(String rewardTag, long count, String task, String taskName) {
        IRewardObserver.super.onAdClosed(rewardTag, count, task, taskName);
    }

    // 广告内容播放完毕
    @Override
    public void watchRewardVideoOver(String rewardTag, boolean isOver, long count, long doubleCount, String task , String taskName) {
        // Forced-ad rewards get a toast and a credit; any other task credits count and opens a
        // double dialog showing doubleCount as its coin count.
        if (TextUtils.equals(rewardTag, TAG) && isOver) {
            if (TextUtils.equals(task, "force_ad_reward")){
                Toast.makeText(getContext() , getContext().getString(R.string.reward_close_tip) , Toast.LENGTH_SHORT).show();
                JiController.getsInstance().addCoin(count);
            } else{
                JiController.getsInstance().addCoin(count);
                CoinDialog dialog;
                dialog = new CoinDoubleDialog(mContext);
                dialog.setTask("double_task", "任务激励翻倍");
                dialog.setCoinCount(doubleCount);
                dialog.setRewardCoinCount(count);
                dialog.setIsReward(true);
                dialog.setStasticCount(count);
                dialog.show();
            }
        }
    }

    // 激励广告缓存成功
    @Override
    public void loadRewardVideo(String tag, boolean isSuccess, String task_name) {
        // A successfully cached video closes the sign dialog but keeps the instance for the next
        // tap.
        if (TextUtils.equals(tag, TAG) && isSuccess) {
            if (null!=mSignDialog && mSignDialog.isShowing()){
                mSignDialog.dismiss();
            }
        }
    }
}

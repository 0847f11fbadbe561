/*
 * Handles check-in taps from bound ISignView instances, using SignDataManager's list as the data.
 * A tap first checks whether the date has changed since the list was built. If it has, views are
 * only refreshed; otherwise signDay either signs today or, for a day already signed that still
 * allows doubling, plays a rewarded video through RewardManager. The video path records the target
 * bean in mPendingBean and registers a one-shot observer. When the reward arrives, that observer
 * saves the bean's reward flag and refreshes the views.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.SignBean;
import com.st.rewardsdk.taskmodule.common.controller.impl.IRewardObserver;
import com.st.rewardsdk.taskmodule.common.controller.impl.ISignView;
import com.st.rewardsdk.taskmodule.jimodule.JiSignModule;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

public class SignManager {
    private static final String TAG = "SignManager";
    private static SignManager mSignManager;
    /**
     * Views that receive update; each is given the current list as soon as it binds.
     */
    private List<ISignView> observers = new ArrayList<>();
    private IRewardObserver mIRewardObserver;
    /**
     * Set just before the doubling video starts and read in the reward callback; it is not cleared
     * afterwards.
     */
    private SignBean mPendingBean;

    private SignManager() {
        // Loads SignDataManager, and so the stored list, before any view binds.
        SignDataManager.getInstance();
        mIRewardObserver = new IRewardObserver() {
            @Override
            public void watchRewardVideoOver(String tag, boolean isIdea, long rewards, long originRewards, String taskID, String desc) {
                // Unregisters first so the observer acts once per video. RewardManager notifies
                // through a snapshot, so removing it inside the callback is allowed.
                RewardManager.getInstance().unRegisterRewardObservers(mIRewardObserver);
                if (isIdea){
                    // Uses the bean the video was started for, since getCurrentDayBean can
                    // return null after midnight.
                    SignBean todayBean = mPendingBean;
                    todayBean.setReward(true);
                    SignDataManager.getInstance().saveBean(todayBean);
                    update(2);
                    // position + 1 is the 1-based day number, for example position 0 reports day
                    // 1.
                    StaticsHelper.CHECKIN_GOLD_REWARD_DOUBLE(rewards,todayBean.getPosition()+1);
                }
            }
        };
    }


    private boolean checkTimeOver(){
        return SignDataManager.getInstance().checkTimeOver();
    }

    public static SignManager getInstance() {
        if (mSignManager == null) {
            mSignManager = new SignManager();
        }
        return mSignManager;
    }

    /**
     * Only entries dated on the day the list was built are checked, so just today's entry can be
     * signed or doubled. The tapped bean's state picks the action, but the list's own entry is the
     * one changed; states -1 and 2 do nothing.
     */
    private void signDay(Activity activity,SignBean bean, String posId) {
        List<SignBean> list = SignDataManager.getInstance().getDataList();
        for (SignBean signBean : list) {
            if (SignDataManager.getInstance().isInSameDate(signBean)){
                if(signBean.getPosition() == bean.getPosition()){
                    if (bean.getState() == 0){
                        signBean.setState(1);
                        // Adds one to the stored streak, starting from 0 when none is stored.
                        ServiceLocator.checkValue("sign_num", ServiceLocator.getOrDefault("sign_num",0) + 1);
                        Toast.makeText(JiController.getsInstance().getContext(),"签到完毕",Toast.LENGTH_SHORT).show();
                        StaticsHelper.CHECKIN_GOLD_REWARD(bean.getRewardNum(),bean.getPosition()+1);
                        JiController.getsInstance().sign(signBean.getPosition());
                        SignDataManager.getInstance().saveBean(signBean);
                        update(1);
                    }else if (bean.getState() == 1){
                        // Doubling is allowed only while the day is still doublable and its reward
                        // has not been claimed.
                        if (signBean.isDouble()) {
                            if (signBean.isReward()){
                                Log.e(TAG,"不可二次获取奖励");
                            }else {
                                mPendingBean = signBean;
                                RewardManager.getInstance().registerRewardObservers(mIRewardObserver);
                                // Both reward amounts are the day's reward. The task ID
                                // "normal_sign_task" is not excluded in RewardManager, so a load
                                // failure shows the toast.
                                RewardManager.getInstance().load2Show(activity, posId, signBean.getRewardNum(), signBean.getRewardNum(), "normal_sign_task", "签到");
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    public void bindSignView(ISignView view) {
        if (view != null && !observers.contains(view)) {
            observers.add(view);
            view.bindData(SignDataManager.getInstance().getDataList());
            view.bindOpSignViewListener(new JiSignModule.OpSignViewListener() {
                @Override
                public void onSignViewDayClick(Activity activity,SignBean signBean, String posId) {
                    // When the date has changed, checkTimeOver has already rebuilt the list, so
                    // the tap is dropped and the views redraw with type 0.
                    if (checkTimeOver()) {
                        //跨越签到日期，刷新view数据
                        update(0);
                    }else {
                        signDay(activity,signBean, posId);
                    }
                }
            });
        }
    }

    public SignBean getTodayBean() {
        return SignDataManager.getInstance().getCurrentDayBean();
    }

    /**
     * 根据网络时间判断今日是否签过到
     */
    public boolean isSignToday() {
        // Rebuilds the list from current network time before reading today's bean.
        SignDataManager.getInstance().updateList();
        SignBean todayBean = getTodayBean();
        update(0);
        return todayBean.getState() == 1;
    }

    public void unBindSignView(ISignView view) {
        if (view != null && observers.contains(view)) {
            observers.remove(view);
        }
    }

    /**
     * The type comes from the call sites: 0 for a refresh, 1 after signing, 2 after the doubled
     * reward.
     */
    public void update(int type) {
        for (ISignView observer : observers) {
            observer.update(SignDataManager.getInstance().getDataList(),type);
        }
    }
}

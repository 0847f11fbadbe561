/*
 * Builds and keeps a seven-day check-in list of SignBean objects, persisted under "sign_data"
 * through ServiceLocator, with dates taken from network time as yyyy-MM-dd strings. getSignList
 * either creates a fresh week starting today or fits the stored week to today's date. In that
 * second case it marks earlier days, promotes today to signable and resets the streak counter
 * "sign_num" when a day was missed. The states the code sets are -1 for future days, 0 for
 * signable today, 1 for signed and 2 for missed. Callers change the beans in place and call
 * saveBean to persist them. checkTimeOver and updateList rebuild the list once the date moves past
 * the day it was built.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import android.content.Context;
import android.text.TextUtils;

import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.taskmodule.bean.SignBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ServiceLocator;

/**
 * 签到列表数据管理
 **/
public class SignDataManager {
    private static SignDataManager mSignDataManager;
    /**
     * getDataList returns this list object itself, so callers change these beans directly and
     * saveBean writes them back.
     */
    private List<SignBean> mList;
    private SignBean mCurrentDayBean;
    /**
     * Network time recorded at the last getSignList call; checkTimeOver and isInSameDate compare
     * against this day rather than the current one.
     */
    private long mListServiceTime;
    private Context mContext;
    /**
     * 86,400,000 ms.
     */
    private static long ONE_DAY_TIME = 24*60L*60L*1000L;

    private SignDataManager(){
        // JiController must already hold a context before the first getInstance call.
        mContext = JiController.getsInstance().getContext();
        mList = getSignList();
    }

    public static SignDataManager getInstance() {
        if (mSignDataManager == null) {
            mSignDataManager = new SignDataManager();
        }
        return mSignDataManager;
    }

    private long getListServiceTime(){
        return mListServiceTime;
    }

    private List<SignBean> getOriginalSignList( long serviceTime) {
        List<SignBean> list = new ArrayList<>();
        long each_ms = 1000*60*60*24;
        // The sign_week array must have at least seven entries, since msg[i] is read for i from 0
        // to 6.
        String[] msg = mContext.getResources().getStringArray(R.array.sign_week);
        List<Integer> rewards = JiController.getsInstance().getSignRewards();
        // With no configured rewards, each day gets 0. A configured list must hold at least seven
        // values, because rewards.get(i) runs for i up to 6.
        if(rewards == null) {
            rewards = new ArrayList<>();
            for (int i = 0; i < 7; i++){
                rewards.add(0);
            }
        }
        // Day i is dated i whole days after serviceTime. Only day 0 starts at state 0 and the
        // other six start at -1, so the week always begins today.
        for (int i = 0; i < 7; i++) {
            long aimMs = each_ms * i + serviceTime;
            int state = -1;
            if (i == 0) {
                state = 0;
            }
            SignBean signBean = new SignBean(i, state, msg[i], rewards.get(i), aimMs, stampToDate(aimMs),true);
            list.add(signBean);
        }
        // Overwrites the stored list and sets "sign_current" to 0. "sign_num" is left for the
        // caller to reset or keep.
        mCurrentDayBean = list.get(0);
        ServiceLocator.checkValue("sign_data",list);
        ServiceLocator.checkValue("sign_current",0);
        return list;
    }

    /**
     * 获取签到列表，如果本地记录有就从本地配置读取，否则重新创建
     */
    private synchronized List<SignBean> getSignList() {
        mListServiceTime = getSerViceTime();
        String today = stampToDate(mListServiceTime);
        List<SignBean> list = (List<SignBean>) ServiceLocator.get("sign_data");
        // A stored list with fewer than seven entries is treated as absent, and the streak starts
        // over.
        if (list == null || list.size() < 7) {
            ServiceLocator.checkValue("sign_num",0);
            return getOriginalSignList(mListServiceTime);
        }else {
            int lastSignDate = -1;
            //找到今天在列表中的位置
            for (SignBean bean : list) {
                // If more than one entry has today's date, the last one found wins.
                if (TextUtils.equals(today,bean.getDateStr())){
                    lastSignDate = bean.getPosition();
                }
            }

            // Today is beyond the stored week, so the streak is kept only if the week's last day
            // was signed the day before.
            if (lastSignDate == -1){
                //今天不在列表中：连续签到中断时清除签到天数，并重建列表
                SignBean lastSignBean = list.get(list.size() - 1);
                long intervalTime = 0;
                try {
                    // Both dates are parsed to local midnight, so the difference counts whole
                    // days; a parse failure leaves 0. For example, if the last day was signed
                    // yesterday, the value is 1 and the streak is kept, and if it was signed two
                    // days ago, the value is 2 and "sign_num" is reset.
                    intervalTime = stampToNum(today) - stampToNum(lastSignBean.getDateStr());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (lastSignBean.getState() != 1){
                    ServiceLocator.checkValue("sign_num",0);
                }else {
                    long value = intervalTime / ONE_DAY_TIME;
                    if (value > 1 || value < 0){
                        ServiceLocator.checkValue("sign_num",0);
                    }
                }
                list = getOriginalSignList(mListServiceTime);
                mCurrentDayBean = list.get(0);
            }else {
                //当天之前的日期，修改为双倍不可点的状态
                for (int i = 0; i<list.size(); i++) {
                    SignBean signBean = list.get(i);
                    if (i < lastSignDate){
                        signBean.setDouble(false);
                        if (signBean.getState() != 1){
                            signBean.setState(2);
                        }
                    }else if(i == lastSignDate){
                        // Only a day still at -1, meaning the first load on that day, is promoted.
                        // If today is already 0 or 1, nothing changes.
                        if (signBean.getState() == -1){
                            mCurrentDayBean = signBean;
                            signBean.setState(0);
                            // "sign_current" stores today's index, or -1 when today is the week's
                            // last entry; for example, i=6 stores -1.
                            lastSignDate = (i< list.size() - 1) ? i : -1;
                            ServiceLocator.checkValue("sign_current",lastSignDate);
                            // If yesterday was not signed, the streak is broken, so "sign_num" is
                            // reset and a new week starting today replaces the stored one.
                            if (i!=0 && list.get(i-1).getState() != 1){
                                ServiceLocator.checkValue("sign_num",0);
                                list = getOriginalSignList(mListServiceTime);
                            }
                            break;
                        }
                    }
                }
            }
            // State changes made to an existing stored list are held in memory here and are only
            // written to "sign_data" on the next saveBean.
            return list;
        }
    }

    /**
     * Truncates a timestamp to the start of its local day, by formatting it to yyyy-MM-dd and
     * parsing that back.
     */
    public static Long stampTime(Long time) throws ParseException {
        return stampToNum(stampToDate(time));
    }

    public static String stampToDate(Long l) {
        String res;
        // SimpleDateFormat uses the device's default time zone, so day boundaries follow local
        // time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(l);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将yyyy-MM-dd格式的日期转为毫秒时间戳
     */
    private static Long stampToNum(String str) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(str);
        long timem = date.getTime();
        return timem;
    }

    /**
     * 跨越签到日期建立list
     */
    public boolean checkTimeOver(){
        // Compares the current network date with the date the list was built; if they differ, the
        // list is rebuilt and true tells the caller to refresh.
        String signDate = stampToDate(getSerViceTime());
        String listDate = stampToDate(getListServiceTime());
        if (!signDate.equals(listDate)){
            getInstance().updateList();
            return true;
        }
        return false;
    }

    public SignBean getCurrentDayBean(){
        // Matches against the current network time, not mListServiceTime, so it returns null when
        // the list does not contain today's date. Earlier days lose doubling only in memory.
        SignBean todayBean = null;
        for (int i = 0; i<mList.size(); i++) {
            SignBean signBean = mList.get(i);
            if (TextUtils.equals(stampToDate(getSerViceTime()),signBean.getDateStr())){
                todayBean = signBean;
            }
        }

        if (todayBean != null) {
            for (int i = 0; i < mList.size(); i++) {
                SignBean signBean = mList.get(i);
                if (signBean.getPosition() < todayBean.getPosition()) {
                    signBean.setDouble(false);
                }
            }
        }
        return todayBean;
    }

    public List<SignBean> getDataList() {
        return mList;
    }

    public long getSerViceTime(){
        return Utils.getNtpCurrentTime();
    }

    public boolean isInSameDate(SignBean bean){
        if (bean == null || bean.getDateStr() == null){
            return false;
        }
        // Compares with the day the list was built, not with the current time.
        return TextUtils.equals(bean.getDateStr(),stampToDate(mListServiceTime));
    }

    public void saveBean(SignBean todayBean){
        for (SignBean bean : mList) {
            // Earlier positions lose doubling, and the entry with the same position and date takes
            // the state and reward flag. Later entries are untouched, and the whole list is then
            // persisted.
            if (bean.getPosition() < todayBean.getPosition()){
                bean.setDouble(false);
            }else if (bean.getPosition() == todayBean.getPosition() && TextUtils.equals(bean.getDateStr(),todayBean.getDateStr())){
                bean.setState(todayBean.getState());
                bean.setReward(todayBean.isReward());
                break;
            }
        }
        ServiceLocator.checkValue("sign_data",mList);
    }

    /**
     * Replaces mList, so callers must call getDataList again to see the rebuilt list.
     */
    public void updateList() {
        mList = getSignList();
    }
}

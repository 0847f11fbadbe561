/*
 * Keeps the page's lucky coins in a lazily made singleton that loads from and saves to
 * ServiceLocator. checkSupplementCoin compares the last refill time with the controller's coin
 * refresh start and calls supplementCoin. supplementCoin replaces all coins, saves them with the
 * time and tells each registered ILuckObserver. obtainCoin removes one taken coin and saves the
 * rest.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.interf.IJiData;
import com.st.rewardsdk.taskmodule.bean.CoinBean;
import com.st.rewardsdk.taskmodule.common.controller.impl.ILuckObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ServiceLocator;

/**
 * The lucky coins of the task page: 4 coins, refilled once per coin-refresh period of the
 * controller, kept in ServiceLocator.
 */
public class LuckCoinManager {
    private static final String KEY_COINS = "luck_coin_list";
    private static final String KEY_TIME = "luck_coin_time";
    private static final int COIN_SLOTS = 4;

    private static LuckCoinManager sInstance;
    private final List<ILuckObserver> mObservers = new ArrayList<>();
    private final Random mRandom = new Random();
    private ArrayList<CoinBean> mCoinList;

    private LuckCoinManager() {
        List<CoinBean> saved = ServiceLocator.get(KEY_COINS);
        // The saved list is copied into a new ArrayList, so the field keeps its ArrayList type
        // whatever list kind was saved.
        mCoinList = saved == null ? new ArrayList<CoinBean>() : new ArrayList<>(saved);
    }

    public static LuckCoinManager getInstance() {
        if (sInstance == null) {
            sInstance = new LuckCoinManager();
        }
        return sInstance;
    }

    public ArrayList<CoinBean> getCoinList() {
        // This returns the live list, so callers see later removals and refills.
        return mCoinList;
    }

    public boolean hasCoin() {
        return !mCoinList.isEmpty();
    }

    public void obtainCoin(CoinBean coinBean) {
        // CoinBean does not override equals, so only the same instance is removed. A coin not in
        // the list leaves it unchanged, but the list is still saved.
        mCoinList.remove(coinBean);
        ServiceLocator.checkValue(KEY_COINS, mCoinList);
    }

    /**
     * New coins: 10 to 50 each, one in four hidden, half with a video first.
     */
    public void supplementCoin() {
        mCoinList.clear();
        for (int i = 0; i < COIN_SLOTS; i++) {
            // nextInt(41) gives 0 to 40, so counts run from 10 to 50. nextInt(4) == 0 hides about
            // one coin in four, and nextBoolean puts a video first for about half.
            mCoinList.add(new CoinBean(10 + mRandom.nextInt(41), mRandom.nextInt(4) == 0, mRandom.nextBoolean()));
        }
        ServiceLocator.checkValue(KEY_COINS, mCoinList);
        ServiceLocator.checkValue(KEY_TIME, Utils.getNtpCurrentTime());
        // The loop runs over a copy, so an observer may register or unregister from inside its
        // callback without a ConcurrentModificationException.
        for (ILuckObserver observer : new ArrayList<>(mObservers)) {
            observer.supplementCoin(mCoinList);
        }
    }

    /**
     * Refills when no coins were ever made, or a refresh period began after the last refill.
     */
    public void checkSupplementCoin() {
        Long last = ServiceLocator.get(KEY_TIME);
        IJiData jiData = JiController.getsInstance().getJiData();
        // Without data the refresh start is 0, so only a missing refill time triggers a refill.
        // For example, a last refill at 1000 with a refresh start of 1500 refills, while a start
        // of 800 does not.
        long refreshStart = jiData == null ? 0 : jiData.getRewardSp().getCoinStartRefreshTime();
        if (last == null || last < refreshStart) {
            supplementCoin();
        }
    }

    public void registerRewardObservers(ILuckObserver observer) {
        // Null and duplicate observers are ignored, so each observer is told once per refill.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unRegisterRewardObservers(ILuckObserver observer) {
        mObservers.remove(observer);
    }
}

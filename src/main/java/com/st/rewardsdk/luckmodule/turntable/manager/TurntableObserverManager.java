/*
 * Passes coin, reward-coin and turn-count changes to turntable listeners on the main thread. The
 * constructor registers an ITaskData callback with the JiController singleton, and that callback
 * forwards only coin changes into notifyCoinChange. Listeners are held as weak references, so a
 * listener must be strongly held elsewhere to keep receiving callbacks. Each notify method
 * resolves every reference at once and posts one Runnable per entry to a main-looper Handler.
 * Delivery is therefore asynchronous and follows registration order.
 */
package com.st.rewardsdk.luckmodule.turntable.manager;

import android.os.Handler;
import android.os.Looper;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.turntable.manager.interf.ITurntableDataUpdateListenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TurntableObserverManager implements ITurntableObserver {
    public static final String TAG = "LuckyController_TurntableManager";

    private Handler mUIHandler;
    private ITaskData mITaskData;

    /**
     * Created lazily by the register and unregister methods, so it is null until then and the
     * notify methods check for that. Cleared references are never pruned and stay in the list.
     */
    private List<WeakReference<ITurntableDataUpdateListenter>> dataSubscribers;

    /**
     * Both cleanup blocks run before the fields are assigned, so on a new instance they find null
     * and do nothing. The effective work is creating the handler and registering the callback.
     */
    public TurntableObserverManager() {
        try {
            if (mUIHandler != null) {
                mUIHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (mITaskData != null) {
                JiController.getsInstance().unRegisterTaskDataChangeListener(mITaskData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every listener callback is posted through this main-looper handler, so listeners run on
        // the UI thread whichever thread calls notify.
        mUIHandler = new Handler(Looper.getMainLooper());

        // Of the four ITaskData callbacks, only onCoinChange does anything: it feeds
        // notifyCoinChange, and the rest are empty.
        mITaskData = new ITaskData() {
            @Override
            public void onTaskNewReward() {
            }


            @Override
            public void onRefreshCoin() {

            }

            @Override
            public void onCoinChange(long coin) {
                notifyCoinChange(coin);
            }

            @Override
            public void onAllRewardCollected() {

            }
        };

        JiController.getsInstance().registerTaskDataChangeListener(mITaskData);
    }

    @Override
    public void notifyCoinChange(final long coin) {

        LogUtils.debug(TAG, "notifyCoinChange: " + (dataSubscribers != null ? dataSubscribers.size() : 0));
        // Returns before posting anything when the list is null or empty.
        if (dataSubscribers != null) {
            if (dataSubscribers.size() == 0) {
                return;
            }
            // The referent is taken before posting, so the Runnable holds it strongly until it
            // runs. An entry that is already cleared still posts a Runnable, which does nothing.
            for (final WeakReference<ITurntableDataUpdateListenter> obj_weak : dataSubscribers) {
                final ITurntableDataUpdateListenter obj = obj_weak.get();
                if (mUIHandler != null) {

                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                obj.onCoinChange(coin);
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    public void notifyRewardCoin(final long rewardCoin) {
        LogUtils.debug(TAG, "notifyRewardCoin: " + (dataSubscribers != null ? dataSubscribers.size() : 0));
        if (dataSubscribers != null) {
            if (dataSubscribers.size() == 0) {
                return;
            }
            for (final WeakReference<ITurntableDataUpdateListenter> obj_weak : dataSubscribers) {
                final ITurntableDataUpdateListenter obj = obj_weak.get();
                if (mUIHandler != null) {

                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                obj.onRewardCoinChange(rewardCoin);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void notifyTurnsChange(int turns) {
        LogUtils.debug(TAG, "notifyTurnsChange: " + (dataSubscribers != null ? dataSubscribers.size() : 0));
        if (dataSubscribers != null) {
            if (dataSubscribers.size() == 0) {
                return;
            }
            for (final WeakReference<ITurntableDataUpdateListenter> obj_weak : dataSubscribers) {
                final ITurntableDataUpdateListenter obj = obj_weak.get();
                if (mUIHandler != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                obj.onTruntableFinishTurnsChange();
                            }
                        }
                    });
                }
            }
        }
    }


    public void registerTurnDataChangeListener(ITurntableDataUpdateListenter dataChangeListener) {
        if (dataChangeListener == null) {
            return;
        }
        if (dataSubscribers == null) {
            dataSubscribers = new ArrayList<>();
        }
        // Duplicates are found with equals against live referents only, so registering the same
        // listener twice leaves one entry. A cleared entry never blocks an add.
        boolean isNeedAdd = true;
        for (WeakReference<ITurntableDataUpdateListenter> Listener : dataSubscribers) {
            ITurntableDataUpdateListenter obj = Listener.get();
            if (obj != null) {
                if (obj.equals(dataChangeListener)) {
                    isNeedAdd = false;
                    break;
                }
            }
        }
        if (isNeedAdd) {
            dataSubscribers.add(new WeakReference<>(dataChangeListener));
        }
    }

    /**
     * Removes every live entry equal to the listener. When the list is null, an empty one is
     * created and nothing is removed.
     */
    public void unRegisterTaskDataChangeListener(ITurntableDataUpdateListenter dataChangeListener) {
        if (dataChangeListener == null) {
            return;
        }
        if (dataSubscribers == null) {
            dataSubscribers = new ArrayList<WeakReference<ITurntableDataUpdateListenter>>();
        }
        Iterator<WeakReference<ITurntableDataUpdateListenter>> iterator = dataSubscribers.iterator();
        while (iterator.hasNext()) {
            WeakReference<ITurntableDataUpdateListenter> next = iterator.next();
            ITurntableDataUpdateListenter obj = next.get();
            if (obj != null) {
                if (obj.equals(dataChangeListener)) {
                    iterator.remove();
                }
            }
        }
    }


}

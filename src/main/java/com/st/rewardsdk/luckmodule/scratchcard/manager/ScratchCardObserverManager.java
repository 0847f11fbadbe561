/*
 * Relays coin and scratch-count changes to weakly held listeners on the main thread. The
 * constructor creates a main-looper Handler and registers an ITaskData callback with the
 * JiController singleton, whose onCoinChange feeds notifyCoinChange; notifyScratchCountChange is
 * driven by outside callers. Both notify methods post one Runnable per stored reference, so
 * listener callbacks run on the main thread in registration order. Listeners are held through
 * WeakReference, so being registered does not keep them alive, and cleared references stay in the
 * list and are skipped at delivery.
 */
package com.st.rewardsdk.luckmodule.scratchcard.manager;

import android.os.Handler;
import android.os.Looper;

import com.cylevio.base.tools.LogUtils;
import com.st.rewardsdk.ITaskData;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.luckmodule.scratchcard.manager.interf.IScratchDataUpdateListenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScratchCardObserverManager implements IScratchCardObserver {

    private String TAG = "LuckyController_ScratchCardManager";

    private Handler mUIHandler;

    /**
     * Created lazily by register or unregister; while it is null, no listener has been added and
     * both notify methods return after logging.
     */
    private List<WeakReference<IScratchDataUpdateListenter>> dataSubscribers;
    private ITaskData mITaskData;

    public ScratchCardObserverManager() {
        try {
            if (null != mUIHandler) {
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
        // Bound to the main looper, so listener callbacks run on the UI thread whatever thread
        // calls notifyCoinChange or notifyScratchCountChange.
        mUIHandler = new Handler(Looper.getMainLooper());
        mITaskData = new ITaskData() {
            @Override
            public void onTaskNewReward() {
            }

            @Override
            public void onRefreshCoin() {
            }

            @Override
            public void onCoinChange(final long newCoinCount) {
                // Only coin changes are forwarded; the other three controller callbacks are
                // ignored.
                notifyCoinChange(newCoinCount);
            }

            @Override
            public void onAllRewardCollected() {
            }
        };
        JiController.getsInstance().registerTaskDataChangeListener(mITaskData);
    }

    @Override
    public void notifyCoinChange(final long coins) {
        LogUtils.debug(TAG, "notifyCoinChange: " + (dataSubscribers != null ? dataSubscribers.size() : 0));
        if (null != dataSubscribers) {
            if (dataSubscribers.size() == 0) {
                return;
            }
            for (WeakReference<IScratchDataUpdateListenter> ref : dataSubscribers) {
                // The referent is read on the calling thread, not when the Runnable runs; if it is
                // already cleared, a Runnable is still posted and does nothing because of the null
                // check inside.
                final IScratchDataUpdateListenter listener = ref.get();
                if (null != mUIHandler) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCoinChange(coins);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void notifyScratchCountChange(final int leftScratch) {
        LogUtils.debug(TAG, "notifyScratchCountChange: " + (dataSubscribers != null ? dataSubscribers.size() : 0));
        if (null != dataSubscribers) {
            if (dataSubscribers.size() == 0) {
                return;
            }
            for (WeakReference<IScratchDataUpdateListenter> ref : dataSubscribers) {
                final IScratchDataUpdateListenter listener = ref.get();
                if (null != mUIHandler) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onScratchCountChange(leftScratch);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Ignores null, and skips a listener equal by equals() to one still referenced, so registering
     * the same object twice leaves a single entry.
     */
    public void registerTurnDataChangeListener(IScratchDataUpdateListenter listener) {
        if (null == listener) {
            return;
        }
        if (null == this.dataSubscribers) {
            this.dataSubscribers = new ArrayList<WeakReference<IScratchDataUpdateListenter>>();
        }
        for (WeakReference<IScratchDataUpdateListenter> ref : dataSubscribers) {
            IScratchDataUpdateListenter obj = ref.get();
            if (obj != null && obj.equals((listener))) {
                return;
            }
        }
        this.dataSubscribers.add(new WeakReference<IScratchDataUpdateListenter>(listener));
    }

    public void unRegisterTaskDataChangeListener(IScratchDataUpdateListenter listener) {
        if (null == listener) {
            return;
        }
        if (null == this.dataSubscribers) {
            this.dataSubscribers = new ArrayList<WeakReference<IScratchDataUpdateListenter>>();
        }
        // Removes through the iterator, which avoids the ConcurrentModificationException that
        // list.remove inside a for-each would raise; every live entry equal to the listener is
        // removed, while cleared entries remain.
        Iterator<WeakReference<IScratchDataUpdateListenter>> iterator = this.dataSubscribers.iterator();
        while (iterator.hasNext()) {
            IScratchDataUpdateListenter obj = iterator.next().get();
            if (obj != null && obj.equals((listener))) {
                iterator.remove();

            }
        }
    }
}

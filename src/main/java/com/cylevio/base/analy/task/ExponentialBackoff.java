/*
 * Tracks an extra delay added to each scheduled upload. onStart counts a failure and, from the
 * third consecutive failure on, doubles the delay within the 20 s to 2 h bounds. onFinish resets
 * the count and quarters the delay, and cancel sets both to zero.
 */
package com.cylevio.base.analy.task;

/**
 * 指数退避机制
 */
public class ExponentialBackoff implements TaskCallback {

    private int failCount;

    //起始延迟20s
    private long minDelay = 20 * 1000;

    // 最大延迟2个小时
    private long maxDelay = 2 * 60 * 60 * 1000;

    private long currentDelay;


    @Override
    public void onStart() {
        failCount++;
        onFailCountChanged();
        if (failCount < 3) {
            return;
        }
        // Starting from 0, the third failure gives max(0, 20000) = 20000 ms. Later failures give
        // 40000, then 80000, and so on, up to 7200000.
        currentDelay *= 2;
        currentDelay = Math.min(currentDelay, maxDelay);
        currentDelay = Math.max(currentDelay, minDelay);
        onDelayChanged();
    }

    @Override
    public void cancel() {
        currentDelay = 0;
        failCount = 0;
    }

    @Override
    public void onFinish() {
        failCount = 0;
        onFailCountChanged();
        if (currentDelay == 0) {
            return;
        }
        // For example, 80000 becomes 20000 and is kept, while 20000 becomes 5000, which is below
        // the minimum, so it resets to 0.
        currentDelay /= 4;
        if (currentDelay < minDelay) {
            currentDelay = 0;
        }
    }

    @Override
    public long onProgress() {
        return currentDelay;
    }

    private void onFailCountChanged() {

    }

    private void onDelayChanged() {

    }

}

package com.cylevio.base.analy.task;

/**
 * Upload backoff: onStart on a failed upload, onFinish on a sent one, cancel on reconnect;
 * onProgress is the delay to add, in ms.
 */
public interface TaskCallback {
    void onStart();

    void cancel();

    void onFinish();

    long onProgress();
}

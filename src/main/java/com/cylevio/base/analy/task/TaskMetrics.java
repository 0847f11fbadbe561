package com.cylevio.base.analy.task;

/**
 * Upload pacing and batch limits (see DefaultTaskMetrics for what each getter returns).
 */
public interface TaskMetrics {
    int getRetryCount();

    long getStartTime();

    long getEndTime();

    int getStatus();

    int getPriority();

    long getDuration();
}

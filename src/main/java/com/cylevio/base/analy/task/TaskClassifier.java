package com.cylevio.base.analy.task;

import unnamed.EventBuilder;

/**
 * 任务类型分类器接口
 * <p>
 * 依据事件对事件进行标签，分为普通事件、紧急事件和延后事件。
 * </p>
 */
public interface TaskClassifier {
    /**
     * 任务类型分类
     *
     * @param event 事件
     * @return TaskType.common|TaskType.now|TaskType.lazy
     */
    TaskType classify(EventBuilder event);
}

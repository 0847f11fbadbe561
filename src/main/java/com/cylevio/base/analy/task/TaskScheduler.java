/*
 * Process-wide coordinator that takes analytics events, classifies them as now, common or lazy,
 * filters them, and posts their JSON to a TaskHandler running on its own thread. On each
 * scheduling pass it picks one task kind in the order now, common, lazy. It marks that task
 * running and schedules it after the task's own delay plus any backoff; execTask later receives
 * the task's hashCode as the token. Task callbacks report results through saveTasks or sendTasks
 * and the backoff, then flush again. A connectivity receiver gates scheduling and stops running
 * tasks when the network drops.
 */
package com.cylevio.base.analy.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cylevio.base.tools.NetworkInfo;
import com.cylevio.base.tools.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdFilter;
import unnamed.Analytics;
import unnamed.EventBuilder;
import unnamed.TaskDatabase;
import unnamed.TaskRecord;

/**
 * 事件发送任务管理
 */
public class TaskScheduler {

    /**
     * Set once by init under the class lock. getInstance returns null until init has run.
     */
    private static TaskScheduler instance;

    private boolean mainProcess = false;

    private Context context;
    private CommonTask commonTask;
    private NowTask nowTask;
    private LazyTask lazyTask;
    private AdFilter configProvider;
    private TaskCallback backoff;
    private TaskClassifier classifier;
    /**
     * Starts false, and only a connectivity broadcast reporting an available network sets it.
     * Until one arrives, scheduleNext schedules nothing.
     */
    private boolean networkConnected;

    private TaskDatabase taskStore;

    private TaskHandler handler;

    private final List<Runnable> connectListeners = new ArrayList<>();

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String aciton = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(aciton)) {
                // On reconnect the backoff is cancelled before flushing, so the first attempt
                // carries no added delay. The listeners then run on the thread that delivers the
                // broadcast.
                if (NetworkInfo.isNetworkAvailable(context)) {
                    networkConnected = true;
                    cancelBackoff();
                    flush();
                    for (Runnable listener : connectListeners) {
                        listener.run();
                    }
                } else {
                    // On loss, running is cleared on any task already created. Sent flags are left
                    // for the upload callbacks to clear.
                    networkConnected = false;
                    if (nowTask != null) {
                        nowTask.stopRunning();
                    }
                    if (commonTask != null) {
                        commonTask.stopRunning();
                    }
                    if (lazyTask != null) {
                        lazyTask.stopRunning();
                    }
                }
            }
            return;
        }
    };

    private TaskScheduler(Context context) {
        // The application context is kept because the singleton outlives any single component.
        // checkMainProcess runs before the receiver is registered and can throw, so an invalid
        // process name leaves nothing registered.
        this.context = context.getApplicationContext();
        checkMainProcess();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * 提交刷新任务
     */
    public void flush() {
        getHandler().sendFlush();
    }

    /**
     * The context from the first call is used. Later calls return the same instance and ignore
     * their argument.
     */
    public static TaskScheduler init(final Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        return instance;
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * Runs the listener each time the network comes back.
     */
    public void addListener(Runnable listener) {
        connectListeners.add(listener);
    }

    /**
     * Returns without scheduling while offline, while any task has sent set, or while the now task
     * is already running. Otherwise the first of now, common and lazy with a delay of 0 or more is
     * chosen, the other two are stopped, and the chosen task is marked running. A chosen common or
     * lazy task that is already running is left alone. For example, with no now rows, 10 common
     * rows on mobile and a 40000 ms backoff, the common task is scheduled after 160000 ms.
     */
    void scheduleNext() {
        if (!networkConnected) {
            return;
        }
        final NowTask now = getNowTask();
        BaseTask exec = now;
        if (exec.isSent()) {
            return;
        }
        CommonTask common = getCommonTask();
        if (common.isSent()) {
            return;
        }
        LazyTask lazy = getLazyTask();
        if (lazy.isSent()) {
            return;
        }

        if (exec.isRunning()) {
            return;
        }
        long delay = now.getDelayMs();
        if (delay >= 0) {
            exec = now;
            common.stopRunning();
            lazy.stopRunning();
            exec.running = true;
        } else {
            delay = common.getDelayMs();
            if (delay >= 0) {
                exec = common;
                if (common.isRunning()) {
                    return;
                }
                lazy.stopRunning();
                now.stopRunning();
                exec.running = true;
            } else {
                delay = lazy.getDelayMs();
                if (delay >= 0) {
                    exec = lazy;
                    if (lazy.isRunning()) {
                        return;
                    }
                    common.stopRunning();
                    now.stopRunning();
                    exec.running = true;
                }
            }
        }
        if (delay < 0) {
            return;
        }
        long backoffms = getBackoff() != null ? getBackoff().onProgress() : 0;
        delay += backoffms;
        // The task's hashCode is the token that execTask compares to decide which task to run.
        getHandler().scheduleTask(exec.hashCode(),
                delay);
    }

    public TaskHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }

    /**
     * Passes the result of checkMainProcess to TaskDatabase.getInstance, and caches the store
     * after the first call.
     */
    public TaskDatabase getTaskStore() {
        if (taskStore == null) {
            taskStore = TaskDatabase.getInstance(context, mainProcess);
        }
        return taskStore;
    }

    /**
     * Fetched from the environment on each call until one is returned. With none, every backoff
     * step is skipped and scheduleNext adds 0.
     */
    private TaskCallback getBackoff() {
        if (backoff == null) {
            backoff = Analytics.getInstance().getEnvironment()
                    .getBackoff();
        }
        return backoff;
    }

    private TaskHandler createHandler() {
        // The thread is started before getLooper is called, because the handler is built on that
        // thread's looper.
        final HandlerThread thread = new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        thread.start();
        return new TaskHandler(this, thread.getLooper());
    }

    private NowTask getNowTask() {
        if (nowTask == null) {
            nowTask = new NowTask(context, this);
        }
        return nowTask;
    }

    /**
     * 当前事件保存
     */
    public void saveNowTask(EventBuilder event) {
        if (!isAcceptable(event)) {
            return;
        }
        // Only the event's JSON form is passed to the handler.
        getHandler()
                .sendNowTask(event.toJson());
    }

    private CommonTask getCommonTask() {
        if (commonTask == null) {
            commonTask = new CommonTask(context, this);
        }
        return commonTask;
    }

    /**
     * 事件保存任务
     *
     * @param event 事件
     */
    public void saveCommonTask(EventBuilder event) {
        if (!isAcceptable(event)) {
            return;
        }
        getHandler()
                .sendCommonTask(event.toJson());
    }

    private LazyTask getLazyTask() {
        if (lazyTask == null) {
            lazyTask = new LazyTask(context, this);
        }
        return lazyTask;
    }

    /**
     * 延时事件保存
     */
    public void saveLazyTask(EventBuilder event) {
        if (!isAcceptable(event)) {
            return;
        }
        getHandler().sendLazyTask(event.toJson());
    }

    /**
     * 按过滤规则判断事件是否保存
     */
    private boolean isAcceptable(EventBuilder event) {
        // Null events are rejected. The filter is looked up again on each call until the
        // environment supplies one; until then, every non-null event passes.
        if (event == null) {
            return false;
        }
        if (configProvider == null) {
            getAdFilter();
        }
        if (configProvider == null) {
            return true;
        }
        return configProvider.accept(event);
    }

    private AdFilter getAdFilter() {
        if (configProvider == null) {
            configProvider = Analytics.getInstance().getEnvironment()
                    .getAdFilter();
        }
        return configProvider;
    }

    private TaskClassifier getClassifier() {
        if (classifier == null) {
            // The environment's classifier is used when it supplies one; otherwise
            // DefaultTaskClassifier is used and cached.
            classifier = Analytics.getInstance().getEnvironment().getTaskClassifier();
        }
        if (classifier == null) {
            classifier = new DefaultTaskClassifier();
        }
        return classifier;
    }

    /**
     * 取消指数退避
     */
    void cancelBackoff() {
        if (getBackoff() != null) {
            getBackoff().cancel();
        }
    }

    void cancelLazy() {
        if (getBackoff() != null) {
            // Reports a successful upload to the backoff through onFinish.
            getBackoff().onFinish();
        }
    }

    /**
     * 按任务类型分发事件
     */
    public void addTask(EventBuilder event) {
        if (event == null) {
            return;
        }
        final TaskClassifier classifier = getClassifier();
        TaskType taskType = classifier.classify(event);
        if (taskType == TaskType.now) {
            saveNowTask(event);
        } else if (taskType == TaskType.common) {
            saveCommonTask(event);
        } else if (taskType == TaskType.lazy) {
            saveLazyTask(event);
        } else {
            // Any type other than the three known ones is saved as common.
            saveCommonTask(event);
        }
    }

    /**
     * 保存事件到事件库并触发刷新
     */
    void storeTask(TaskType taskType, JSONObject jo) {
        // Null JSON is dropped, and any type other than now or lazy goes to the common table. The
        // flush afterwards lets scheduling pick up the new row.
        if (jo == null) {
            return;
        }
        if (taskType == TaskType.now) {
            final NowTask nowTask = getNowTask();
            nowTask.addTask(jo);
        } else if (taskType == TaskType.lazy) {
            getLazyTask().addTask(jo);
        } else {
            getCommonTask().addTask(jo);
        }
        flush();
    }

    /**
     * Called on upload failure; the rows are kept for a retry.
     */
    void saveTasks(final List<TaskRecord> list) {
        getHandler().sendSaveTasks(list);
    }

    /**
     * Called on upload success; the sent rows are deleted.
     */
    void sendTasks(final List<TaskRecord> list) {
        getHandler().sendDeleteTasks(list);
    }

    /**
     * 执行任务或其他任务
     */
    void execTask(int task) {
        // Runs the task whose hashCode matches the token. If that run returns false, because the
        // task is no longer chosen, is already sending or has nothing to send, the method ends in
        // a flush so the scheduler chooses again.
        if (getNowTask().hashCode() == task) {
            if (getNowTask().runNow()) {
                return;
            }
        }
        if (getLazyTask().hashCode() == task) {
            if (getLazyTask().runLazy()) {
                return;
            }
        }
        if (getCommonTask().hashCode() == task) {
            if (getCommonTask().runCommon()) {
                return;
            }
        }
        flush();
    }

    void onNetworkChanged(boolean available) {
        if (available) {
            System.currentTimeMillis();
        }
        // Both outcomes end in a flush, so scheduling continues after every upload result.
        flush();
    }

    /**
     * 指数退避，开始
     */
    void startBackoff() {
        if (getBackoff() != null) {
            getBackoff().onStart();
        }
    }

    /**
     * 检测主进程
     */
    private void checkMainProcess() {
        // An empty upload process name makes the app's main process the uploader. A name starting
        // with ':' is joined to the package name (':up' gives the package name followed by ':up'),
        // and only that process becomes the uploader. Any other form throws
        // UnsupportedOperationException out of the constructor and init.
        final String processName = Analytics.getInstance()
                .getEnvironment().getPreferenceStore().getUploadProcess();
        boolean isMainProcess = ProcessUtils.isMainProcess(context);
        if (TextUtils.isEmpty(processName)) {
            mainProcess = isMainProcess;
        } else if (processName.startsWith(":")) {
            String mainFullProcess = context.getPackageName() + processName;
            if (ProcessUtils.isProcess(context, mainFullProcess)) {
                mainProcess = true;
            }
        } else {
            throw new UnsupportedOperationException("ProcessName err");
        }
    }
}

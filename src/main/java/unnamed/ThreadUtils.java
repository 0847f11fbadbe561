/*
 * Posts work to the main thread or to one shared background HandlerThread, creating both handlers
 * lazily on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    private static Handler mainHandler;
    private static Handler workerHandler;
    private static boolean initialized = false;

    /**
     * The initialized flag makes init run once; it creates the main handler and starts the worker
     * thread.
     */
    public static void init(){
        if(!initialized){
            initialized = true;
            mainHandler = new Handler(Looper.getMainLooper());
            getWorkerHandler();
        }
    }

    private static Handler getWorkerHandler() {
        if(workerHandler != null) return workerHandler;
        HandlerThread loader = new HandlerThread(ThreadUtils.class.getName() + ThreadUtils.class.hashCode(), 1);
        loader.start();
        workerHandler = new Handler(loader.getLooper());
        return workerHandler;
    }

    public static void postToMain(Runnable runnable){
        if(!initialized) init();
        mainHandler.post(runnable);
    }

    /**
     * Returns false and posts nothing for a null runnable.
     */
    public static boolean postToWorker(Runnable runnable){
        if(!initialized) init();
        if(workerHandler != null && runnable != null){
            workerHandler.post(runnable);
            return true;
        }
        return false;
    }

    /**
     * Skips init and goes straight to getWorkerHandler, so this works before init but leaves the
     * main handler unset.
     */
    public static void postDelayedToWorker(Runnable runnable, long delay){
        getWorkerHandler().postDelayed(runnable, delay);
    }

}

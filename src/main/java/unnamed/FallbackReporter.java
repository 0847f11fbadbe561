/*
 * Singleton fallback crash handler. initialize installs it as the default uncaught-exception
 * handler and remembers the handler that was there before. On a crash it logs the thread name and
 * stack trace, then passes the same thread and error to the remembered handler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.cylevio.base.tools.LogUtils;

/**
 * Crash reporting without Fabric or Firebase: an uncaught exception is logged, then handed on to
 * the handler that was there before.
 */
public class FallbackReporter implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "FallbackReporter";
    private static final FallbackReporter instance = new FallbackReporter();
    private Thread.UncaughtExceptionHandler previous;

    public static FallbackReporter getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context) {
        // Without this check, a second initialize would record this handler as previous, and a
        // crash would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        LogUtils.error(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(error));
        // When there was no earlier handler, the crash is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}

/*
 * Runs Task objects on a background HandlerThread after a fixed 10 second delay. create starts the
 * thread and binds the handler to its looper. schedule cancels any pending message with the same
 * what before posting, so each what has at most one pending task.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
    private WorkerHandler(Looper looper) {
        super(looper);
    }

    static WorkerHandler create() {
        HandlerThread thread = new HandlerThread(HandlerThread.class.getSimpleName(), 1);
        thread.start();

        return new WorkerHandler(thread.getLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        Object obj = msg.obj;
        // Messages whose obj is not a Task are ignored.
        if (obj instanceof Task) {
            ((Task) obj).run();
        }
    }

    void schedule(int what, Task task) {
        scheduleDelayed(what, 10000L, task);
    }

    private void scheduleDelayed(int what, long delay, Task task) {
        // Cancelling first means a repeated schedule with the same what restarts the delay. For
        // example, two calls 5 seconds apart run one task 10 seconds after the second call.
        cancel(what);
        Message msg = obtainMessage(what);
        msg.obj = task;
        sendMessageDelayed(msg, delay);
    }

    void cancel(int what) {
        removeMessages(what);
    }

    interface Task {
        void run();
    }
}

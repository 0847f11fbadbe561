/*
 * Runs a loop on its own thread that keeps calling refresh() on an AdRefreshable target, held
 * through a weak reference, while the AdRenderer has items and the loop is not paused; otherwise
 * it checks again every 100 ms. draw hands the canvas to the renderer on the calling thread.
 * release stops the loop, clears the target, interrupts any sleep and drops the renderer, after
 * which draw does nothing.
 */
package unnamed;

import android.graphics.Canvas;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class AdRefreshThread extends Thread {
    private boolean paused = false;
    private ReentrantLock lock = new ReentrantLock();
    private AdRenderer view;
    private volatile WeakReference<AdRefreshable> refreshTargetRef;
    private boolean running;

    public AdRefreshThread(AdRenderer view, AdRefreshable renderer) {
        this.view = view;
        this.refreshTargetRef = new WeakReference<>(renderer);
        running = true;
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            // Reading the field once into a local keeps release setting it to null midway through
            // this check from causing a NullPointerException.
            AdRenderer currentView = view;
            if (currentView == null || currentView.isEmpty() || paused) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            lock.lock();
            try {

                if (refreshTargetRef != null && refreshTargetRef.get() != null) {
                    refreshTargetRef.get().refresh();
                }

            } finally {
                lock.unlock();
            }
        }
    }

    public void draw(Canvas canvas) {
        if (view != null) {
            view.drawItems(canvas);
        }
    }

    public void release() {
        running = false;
        refreshTargetRef.clear();
        // Wakes a sleeping loop; the exception is caught and the loop then sees running is false
        // and exits.
        interrupt();
        view = null;
    }
}

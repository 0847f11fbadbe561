/*
 * Wires a renderer, a render queue, a poller and a refresh thread behind AdViewLifecycle. The
 * renderer is shared by the refresh thread, through which draw() goes, and by the poller. The
 * poller takes cards queued through setSlot(), together with the queue that setCardPlacer() and
 * setSize() configure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public class AdViewController implements AdViewLifecycle {

    private RenderQueue config;
    private AdRenderer view;
    private BatchPoller refresher;

    private AdRefreshThread runner;

    private boolean started;

    public AdViewController(Context context, AdRefreshable runner) {
        view = new AdRenderer(context);
        config = new RenderQueue(context);
        this.runner = new AdRefreshThread(view, runner);
        refresher = new BatchPoller(config, view);
    }

    @Override
    public void start() {
        // The started flag makes repeated start() calls start the thread and poller only once.
        if (!started) {
            started = true;
            runner.start();
            refresher.start();
        }
    }

    @Override
    public void setCardPlacer(CardPlacer placer) {
        config.setCallback(placer);
    }

    @Override
    public void setViewListener(ProgressCallback listener) {
        view.setProgressCallback(listener);
    }

    @Override
    public void setSize(int width, int height) {
        config.initWorkers(width, height);
        view.setupCells(width, height);
    }

    @Override
    public void setSlot(int idx, Card card) {
        refresher.enqueue(idx, card);
    }

    @Override
    public void stop() {
        // Releases the refresh thread and stops the poller before dropping the renderer. The
        // renderer-based setters must not be called afterwards.
        started = false;
        runner.release();
        refresher.stop();
        view = null;
    }

    public void draw(Canvas canvas) {
       runner.draw(canvas);
    }

}

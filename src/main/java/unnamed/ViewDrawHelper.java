/*
 * Sets up an AdViewController and Scaler for a view, then passes start, slot and draw calls on to
 * the controller. The first onDraw reports the canvas width to the size listener and sizes the
 * controller from the canvas. release stops and drops the controller.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * card frame에 자원 그리는 것을 돕는다.
 */
public final class ViewDrawHelper {
    private AdViewController renderer;

    private Scaler scaler;
    private ProgressCallback sizeListener;
    private boolean drawn = false;

    public ViewDrawHelper(View view) {
        if (sizeListener == null) {
            sizeListener = new DefaultSizeListener();
        }
        if (renderer == null) {
            // The view must implement AdRefreshable, or this cast throws ClassCastException.
            renderer = new AdViewController(view.getContext(), (AdRefreshable) view);
        }

        if(scaler == null){
            scaler = new Scaler(view.getContext());
        }
        renderer.setScaler(scaler);
    }

    public void release() {
        if (renderer != null){
            // After release the controller is null, so start, setFrame and draw throw
            // NullPointerException.
            renderer.stop();
            renderer = null;
        }
        if(scaler != null){
            scaler.release();
        }
    }

    public void start() {
        renderer.start();
    }

    public void setSizeListener(ProgressCallback sizeListener) {
        // A null argument is ignored, keeping the current listener, which is the default one from
        // the constructor.
        if (sizeListener != null) {
            this.sizeListener = sizeListener;
        }

    }

    public void onDraw(Canvas canvas) {
        // drawn limits setup to the first draw, so later changes in canvas size are not passed on.
        if (!drawn) {
            sizeListener.onProgress(canvas.getWidth());
            renderer.setViewListener(sizeListener);
            renderer.setSize(canvas.getWidth(), canvas.getHeight());
            drawn = true;
        }
    }

    public void setFrame(int id, Card card) {
        renderer.setSlot(id, card);
    }

    public boolean isDrawn() {
        return drawn;
    }

    public void draw(Canvas canvas) {
        renderer.draw(canvas);
    }
}

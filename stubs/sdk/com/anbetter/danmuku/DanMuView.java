/*
 * Stand-in for the danmaku library's DanMuView (com.anbetter.danmuku, not served on Maven Central):
 * a View that is the parent of the danmaku cards, driven by the library's internals that the tree
 * keeps in unnamed (AdViewController: RenderQueue, BatchPoller, AdRenderer, AdRefreshThread).
 * prepare() starts the controller; enqueue(card) queues a card; the refresh thread asks for a frame
 * about every 16 ms while cards are on screen; its size goes to the
 * controller when the view is laid out.
 */
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdRefreshable;
import unnamed.AdViewController;
import unnamed.Card;
import unnamed.RandomTextEffect;

public class DanMuView extends View implements AdRefreshable {
    private static final long FRAME_MS = 16;
    private AdViewController controller;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new AdViewController(context, this);
        controller.setCardPlacer(new RandomTextEffect(context));
    }

    public void prepare() {
        controller.start();
    }

    @Override
    public void enqueue(Card card) {
        controller.setSlot(-1, card);
    }

    @Override
    public void refresh() {
        postInvalidate();
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        controller.draw(canvas);
    }

    @Override
    public void release() {
        controller.stop();
    }

    // Cards live in the controller and leave it once they scroll out; the view holds none.
    @Override
    public void clear() {
    }

    @Override
    public void trim() {
    }

    @Override
    public boolean hasPending() {
        return false;
    }
}

/*
 * Glide target contract: it reports its size through a callback, receives load start, failure,
 * ready and cleared events, and stores its Request. It also hears lifecycle events.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;

public interface Target2<R> extends com.bumptech.glide.manager.LifecycleListener {

    void getSize(SizeReadyCallback callback);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onResourceReady(R resource, ResultHandler<? super R> transition);

    void onLoadCleared(Drawable placeholder);

    void setRequest(com.bumptech.glide.request.Request request);

    com.bumptech.glide.request.Request getRequest();

}

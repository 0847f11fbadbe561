package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * Holds the Glide request. Every lifecycle and drawable callback is a no-op, so subclasses
 * override only what they need.
 */
public abstract class BaseTarget<Z> implements Target2<Z> {
    private Request request;

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
        // Default empty impl.
    }

    @Override
    public void onStop() {
        // Default empty impl.
    }

    @Override
    public void onDestroy() {
        // Default empty impl.
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Default empty impl.
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Default empty impl.
    }

    @Override
    public void onLoadCleared(Drawable clearDrawable) {
        // Default empty impl.
    }
}

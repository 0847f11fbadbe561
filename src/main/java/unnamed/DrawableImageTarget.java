package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Base target that displays loaded resources in an {@link ImageView}.
 *
 * @param <Z> The type of resource to display.
 */
public abstract class DrawableImageTarget<Z> extends ViewTarget<ImageView, Z> implements GlideAnimation.ViewAdapter {
    /**
     * The view is held by the base target and cast back to ImageView in each setter below.
     */
    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return ((ImageView) view).getDrawable();
    }

    /**
     * Placeholder, result and error all replace the current image outright, so the view shows only
     * the latest state.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
        ((ImageView) view).setImageDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable result) {
        ((ImageView) view).setImageDrawable(result);
    }

    /**
     * Sets the error drawable directly onto the view.
     *
     * @param errorDrawable {@inheritDoc}
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // A handler that returns true has already put the resource on the view itself; only when
        // there is no handler or it declines do we fall back to setResource.
        if (glideAnimation == null || !glideAnimation.animate(resource, this)) {
            setResource(resource);
        }
    }

    /**
     * Subclasses should implement this to load the given resource into the view.
     *
     * @param resource The resource to load into the view.
     */
    protected abstract void setResource(Z resource);
}

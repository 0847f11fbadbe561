package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Base target that displays loaded resources in an {@link ImageView}.
 *
 * @param <Z> The type of resource to display.
 */
public abstract class DrawableImageTarget<Z> extends ViewTarget<ImageView, Z> implements ResultHandler.Target2 {
    /**
     * The view is held by the base target and cast back to ImageView in each setter below.
     */
    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        ((ImageView) target).setImageDrawable(drawable);
    }

    @Override
    public Drawable getDrawable2() {
        return ((ImageView) target).getDrawable();
    }

    /**
     * Placeholder, result and error all replace the current image outright, so the view shows only
     * the latest state.
     */
    @Override
    public void showLoading(Drawable placeholder) {
        ((ImageView) target).setImageDrawable(placeholder);
    }

    @Override
    public void showResource(Drawable result) {
        ((ImageView) target).setImageDrawable(result);
    }

    /**
     * Sets the error drawable directly onto the view.
     *
     * @param errorDrawable {@inheritDoc}
     */
    @Override
    public void showError(Exception e, Drawable errorDrawable) {
        ((ImageView) target).setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, ResultHandler<? super Z> glideAnimation) {
        // A handler that returns true has already put the resource on the view itself; only when
        // there is no handler or it declines do we fall back to setResource.
        if (glideAnimation == null || !glideAnimation.onResult(resource, this)) {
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

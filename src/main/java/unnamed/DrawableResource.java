package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A base resource class for wrapping resources that extend
 * {@link Drawable}.
 *
 * @param <T> The type of {@link Drawable} wrapped by this resource.
 */
public abstract class DrawableResource<T extends Drawable> implements com.bumptech.glide.load.engine.Resource<T> {
    protected final T drawable;

    /**
     * Null is rejected here so get can rely on a wrapped drawable.
     */
    public DrawableResource(T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
    }

    /**
     * Returns a new {@link Drawable} created from the wrapped drawable's
     * {@link Drawable.ConstantState}.
     */
    @Override
    public final T get() {
        // Each call returns a fresh drawable from the shared constant state, so callers can change
        // one without affecting others; this needs a drawable whose constant state is non-null.
        return (T) drawable.getConstantState().newDrawable();
    }
}

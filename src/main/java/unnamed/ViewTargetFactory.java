package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A factory class that produces the correct type of {@link Target}
 * for the given {@link ImageView} using the given resource class.
 */
public class ViewTargetFactory {
/**
   * Returns an {@link Target} for displaying resources as the contents of
   * the given {@link ImageView} according to the following resource class to target type mapping:
   *
   * <ul>
   *   <li>{@link GlideDrawable} and it's subtypes &rarr; {@link GlideDrawableImageViewTarget}
   *   <li>{@link Bitmap} &rarr; {@link BitmapImageViewTarget}
   *   <li>{@link Drawable} and it's subtypes &rarr; {@link DrawableImageViewTarget}
   * </ul>
   *
   * @param view The view to use.
   * @param <Z> The type of resource that will be loaded into the returned target.
   * @throws IllegalArgumentException if there is no known target for the given class.
   */
  @SuppressWarnings("unchecked")
  public <Z> Target<Z> getTarget(ImageView view, Class<Z> clazz) {
    // Checked before Drawable because animated drawables are also Drawables and need the animated
    // target.
    if (GlideDrawable.class.isAssignableFrom(clazz)) {
      return (Target<Z>) new GlideDrawableImageViewTarget(view);
    } else if (Bitmap.class.equals(clazz)) {
      return (Target<Z>) new BitmapImageViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (Target<Z>) new DrawableImageViewTarget(view);
    } else {
      // Any other resource class needs a transcoder, as the message says.
      throw new IllegalArgumentException(
          "Unhandled class: "
              + clazz
              + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}

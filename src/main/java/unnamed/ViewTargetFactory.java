package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A factory class that produces the correct type of {@link Target2}
 * for the given {@link ImageView} using the given resource class.
 */
public class ViewTargetFactory {
/**
   * Returns an {@link Target2} for displaying resources as the contents of
   * the given {@link ImageView} according to the following resource class to target type mapping:
   *
   * <ul>
   *   <li>{@link AnimatedDrawableBase} and it's subtypes &rarr; {@link AnimatedViewTarget}
   *   <li>{@link Bitmap} &rarr; {@link BitmapViewTarget}
   *   <li>{@link Drawable} and it's subtypes &rarr; {@link DrawableViewTarget}
   * </ul>
   *
   * @param view The view to use.
   * @param <Z> The type of resource that will be loaded into the returned target.
   * @throws IllegalArgumentException if there is no known target for the given class.
   */
  @SuppressWarnings("unchecked")
  public <Z> Target2<Z> getTarget(ImageView view, Class<Z> clazz) {
    // Checked before Drawable because animated drawables are also Drawables and need the animated
    // target.
    if (AnimatedDrawableBase.class.isAssignableFrom(clazz)) {
      return (Target2<Z>) new AnimatedViewTarget(view);
    } else if (Bitmap.class.equals(clazz)) {
      return (Target2<Z>) new BitmapViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (Target2<Z>) new DrawableViewTarget(view);
    } else {
      // Any other resource class needs a transcoder, as the message says.
      throw new IllegalArgumentException(
          "Unhandled class: "
              + clazz
              + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}

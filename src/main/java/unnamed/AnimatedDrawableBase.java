/*
 * An animatable Drawable that reports whether it animates and can jump to a frame index.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawableBase extends Drawable implements Animatable {

    public abstract boolean hasAnimation();

    public abstract void setFrameIndex(int index);
}

/*
 * Cross-fades from a target's current drawable to a new one, and falls back to a wrapped handler
 * when there is nothing to fade from.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class DrawableFadeTransition<T extends Drawable> implements ResultHandler<T> {
    private final ResultHandler<T> transition;
    private final int duration;

    public DrawableFadeTransition(ResultHandler<T> transition, int duration) {
        this.transition = transition;
        this.duration = duration;
    }

    /**
     * Returns true only when it set the cross-fade itself; with no previous drawable it delegates
     * and returns false, whatever the delegate returns.
     */
    @Override
    public boolean onResult(T drawable, Target2 target) {
        Drawable previous = target.getDrawable2();
        if (previous != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(duration);
            target.setDrawable(transitionDrawable);
            return true;
        } else {
            transition.onResult(drawable, target);
            return false;
        }
    }
}

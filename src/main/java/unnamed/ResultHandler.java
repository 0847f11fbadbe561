/*
 * Handles a result of type R for a target that exposes its view and gets or sets a drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ResultHandler<R> {
    boolean onResult(R r, Target2 target);

    public interface Target2 {
        View getView();

        Drawable getDrawable2();

        void setDrawable(Drawable drawable);
    }
}

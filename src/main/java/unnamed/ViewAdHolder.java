/*
 * Ad holder for a View that is showable exactly when hasAd() is true.
 */
package unnamed;

import android.view.View;

public class ViewAdHolder<T extends View> extends AdBase<T> {

    public ViewAdHolder(T ad) {
        super(ad);
    }

    @Override
    public boolean canShow() {
        return hasAd();
    }
}

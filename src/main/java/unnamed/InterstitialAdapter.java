package unnamed;

import android.app.Activity;

/**
 * Which activities count for app usage: canShow for the main page, show for a watched page.
 */
public interface InterstitialAdapter {
    boolean canShow(Activity activity);

    boolean show(Activity activity);
}

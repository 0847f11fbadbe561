package unnamed;

import android.content.Context;

/**
 * Text sizes in sp converted to pixels with the context's scaled density.
 */
public class DisplayUtil {

    public static int sp(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

package unnamed;

import android.content.Context;

/**
 * Analytics needs a context to build its environment from.
 */
public class ContextValidator {
    public static void validate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Analytics.init needs a Context");
        }
    }
}

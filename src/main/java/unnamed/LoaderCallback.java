package unnamed;

import android.content.Context;

/**
 * Loads the value when neither the cache nor a delegate loader has it.
 */
public interface LoaderCallback<T> {
    T load(Context context) throws Exception;
}

/*
 * Loads a T given a context and a callback; any exception propagates to the caller.
 */
package unnamed;

import android.content.Context;

public interface ResultLoader<T> {
  T load(final Context context, final LoaderCallback<T> callback) throws Exception;
}

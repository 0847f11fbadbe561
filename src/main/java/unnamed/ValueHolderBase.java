/*
 * A caching ResultLoader. load returns getCached when it is non-null. Otherwise it asks the
 * delegate, or the callback when there is no delegate, stores the result with putCached and
 * returns it. load is synchronized, so concurrent calls on one instance never compute twice.
 */
package unnamed;

import android.content.Context;

public abstract class ValueHolderBase<T> implements ResultLoader<T> {
  private final ResultLoader<T> delegate;

  public ValueHolderBase(ResultLoader<T> delegate) {
    this.delegate = delegate;
  }

  protected abstract T getCached(Context context);

  protected abstract void putCached(Context context, T value);

  private void cacheResult(Context context, T value) {
    // A null loaded value throws here and is never stored, so the next load tries again.
    if (value == null) {
      throw new NullPointerException();
    }
    putCached(context, value);
  }

  @Override
  public synchronized final T load(Context context, LoaderCallback<T> callback) throws Exception {
    T result = getCached(context);
    if (result == null) {
      if (null != delegate) {
        result = delegate.load(context, callback);
      } else {
        result = callback.load(context);
      }
      cacheResult(context, result);
    }
    return result;
  }
}

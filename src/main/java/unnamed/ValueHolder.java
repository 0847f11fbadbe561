package unnamed;

import android.content.Context;

/**
 * Keeps the value in memory, ignoring the given Context.
 */
public class ValueHolder<T> extends ValueHolderBase<T> {
  /**
   * Kept only in memory, so it is lost when the process ends.
   */
  private T value;

  /**
   * Constructed without a loader.
   */
  public ValueHolder() {
    this(null);
  }

  public ValueHolder(ResultLoader<T> loader) {
    super(loader);
  }

  @Override
  protected T getCached(Context context) {
    return value;
  }

  @Override
  protected void putCached(Context context, T value) {
    this.value = value;
  }
}

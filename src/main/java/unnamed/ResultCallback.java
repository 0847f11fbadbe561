/*
 * Single-method callback that receives a Result wrapping a value of type R.
 */
package unnamed;

public interface ResultCallback<R> {
    void onResult(Result<R> result);
}

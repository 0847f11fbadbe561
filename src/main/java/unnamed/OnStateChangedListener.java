/*
 * Callback that receives a numeric state together with an enabled flag.
 */
package unnamed;

public interface OnStateChangedListener {
   void onStateChanged(int state, boolean enabled);
}

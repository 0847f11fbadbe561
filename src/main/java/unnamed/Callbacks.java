/*
 * Declares pause and resume hooks for implementers.
 */
package unnamed;

public interface Callbacks {
    void onPause();
    void onResume();
}

/*
 * Callback with a single method that receives a Card when an event occurs.
 */
package unnamed;

public interface ImageCallback {
    void onEvent(Card card);
}

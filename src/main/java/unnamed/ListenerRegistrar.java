/*
 * Lets callers register and unregister Event listeners with an implementing source.
 */
package unnamed;

public interface ListenerRegistrar {
    public void addListener(Event listener);
    public void removeListener(Event listener);
}

/*
 * Declares how Card objects are queued, pending work is checked and a refresh is done.
 */
package unnamed;

public interface AdRefreshable {

    public void clear();

    public void trim();

    public void release();

    public void enqueue(Card card);

    public boolean hasPending();

    public void refresh();
}

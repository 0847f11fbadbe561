/*
 * Item with a settable index and a read-only priority value.
 */
package unnamed;

public interface IndexedItem {

    int getIndex();

    void setIndex(int index);

    int getPriority();

}

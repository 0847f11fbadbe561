/*
 * Named Comparator type for ordering AdConfig2 items; it adds no methods.
 */
package unnamed;

import java.util.Comparator;

public interface SortItemComparator extends Comparator<AdConfig2> {

}

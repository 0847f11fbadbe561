/*
 * Single-method predicate that reports whether a given event builder is accepted.
 */
package unnamed;

public interface AdFilter {

    boolean accept(EventBuilder message);

}

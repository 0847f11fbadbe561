/*
 * Asks whether a point at float coordinates is accepted.
 */
package unnamed;

public interface HitTestable {

    boolean accept(float x, float y);
}

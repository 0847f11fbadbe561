/*
 * Declares an interface with no members, used only to tag types.
 */
package unnamed;

public interface Marker {
}

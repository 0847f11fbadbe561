/*
 * Package-private empty interface with no members, visible only inside this package.
 */
package unnamed;

interface ViewMarker {
}

/*
 * Empty abstract base class with no members for subclasses to inherit.
 */
package unnamed;

abstract class CacheBase {
}

/*
 * A Placeholder subtype that adds no fields or behavior.
 */
package unnamed;

class EmptyTaskFrame extends Placeholder {}

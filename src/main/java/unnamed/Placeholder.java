package unnamed;

/**
 * The base of EmptyTaskFrame; it adds nothing.
 */
class Placeholder {}

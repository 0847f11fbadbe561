package unnamed;

/**
 * The common base of the comparison helpers (DefaultAdapter, DefaultConfig, ComparisonUtils); it
 * adds nothing.
 */
abstract class BaseAdapter {
}

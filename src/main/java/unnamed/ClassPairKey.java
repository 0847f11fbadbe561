package unnamed;

/**
 * Key for a pair of classes; both must be non-null before equals or hashCode.
 */
public class ClassPairKey {
    private Class<?> first;
    private Class<?> second;

    public ClassPairKey() {

    }

    /**
     * Creates a key from the given pair of classes.
     *
     * @param first  The first class in the composite key
     * @param second The second class in the composite key
     */
    public ClassPairKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses never compare equal.
        if (o == null || ClassPairKey.class != o.getClass()) return false;

        ClassPairKey classKey = (ClassPairKey) o;

        if (!first.equals(classKey.first)) return false;
        return second.equals(classKey.second);

    }

    @Override
    public int hashCode() {
        return 31 * first.hashCode() + second.hashCode();
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }

    /**
     * Mutable so one key can be reused for lookups; changing it while it is a map key breaks the
     * lookup.
     */
    public void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }
}

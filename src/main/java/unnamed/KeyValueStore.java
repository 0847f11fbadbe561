package unnamed;

/**
 * Where the store keeps its text values.
 */
public interface KeyValueStore {
    <T> boolean put(String key, T value);

    boolean remove2(String key);

    <T> T get(String key);
}

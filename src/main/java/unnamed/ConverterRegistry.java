/*
 * Maps a pair of source and decoded classes to an ImageDataProvider, and returns an empty provider
 * when the pair is not registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ConverterRegistry {
    private final Map<ClassPairKey, ImageDataProvider<?, ?>> converters =
            new HashMap<>();

    /**
     * One shared key is reused for lookups and guarded by synchronizing on it, so concurrent find
     * calls don't overwrite each other's classes. register uses a fresh key because the map keeps
     * it.
     */
    private static final ClassPairKey lookupKey = new ClassPairKey();

    public <T, Z> void register(
            Class<T> sourceClass,
            Class<Z> decodedClass,
            ImageDataProvider<T, Z> dataProvider) {
        converters.put(new ClassPairKey(sourceClass, decodedClass), dataProvider);
    }

    public <T, Z> ImageDataProvider<T, Z> find(
            Class<T> sourceClass,
            Class<Z> decodedClass) {
        @SuppressWarnings("unchecked")
        ImageDataProvider<T, Z> result = null;
        synchronized (lookupKey) {
            lookupKey.set(sourceClass, decodedClass);
            result = (ImageDataProvider<T, Z>) converters.get(lookupKey);
        }

        // find never returns null: a pair that is not registered yields EmptyDataProvider.get().
        if (result == null) {
            result = (ImageDataProvider<T, Z>) EmptyDataProvider.get();
        }

        return result;
    }
}

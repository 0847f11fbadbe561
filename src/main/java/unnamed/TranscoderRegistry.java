/*
 * Maps a pair of resource classes to the ResourceTranscoder registered for them. Registering the
 * same pair again replaces the earlier transcoder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry {

    private final Map<ClassPairKey, ResourceTranscoder<?, ?>> transcoders = new HashMap<>();

    private static final ClassPairKey lookupKey = new ClassPairKey();

    public <Z, R> void register(Class<Z> decodedClazz, Class<R> transcodedClazz,
                                ResourceTranscoder<Z, R> transcoder) {
        transcoders.put(new ClassPairKey(decodedClazz, transcodedClazz), transcoder);
    }

    @SuppressWarnings("unchecked")
    public <Z, R> ResourceTranscoder<Z, R> get(Class<Z> decodedClazz, Class<R> transcodedClazz) {
        // When the source and target class are the same, the identity transcoder is returned
        // without a lookup.
        if (decodedClazz.equals(transcodedClazz)) {
            return (ResourceTranscoder<Z, R>) IdentityTransformation2.get();
        }

        ResourceTranscoder<Z, R> result;
        // One static key object, shared by every registry, is reused for lookups. The lock keeps
        // concurrent callers from changing it between set and get.
        synchronized (lookupKey) {
            lookupKey.set(decodedClazz, transcodedClazz);
            result = (ResourceTranscoder<Z, R>) transcoders.get(lookupKey);
        }

        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + decodedClazz
                    + " and " + transcodedClazz);
        }

        return result;
    }
}

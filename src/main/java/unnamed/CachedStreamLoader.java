package unnamed;

import android.content.Context;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s for {@link Model}s, reusing cached model instances.
 */
public class CachedStreamLoader implements ModelLoader<Model, InputStream> {
    /**
     * Shared with every loader from the same factory, so equal models resolve to one cached
     * instance.
     */
    private final KeyedPool<Model, Model> modelCache;

    public CachedStreamLoader(KeyedPool<Model, Model> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public AdTask<InputStream> buildFetcher(Model model, int width, int height) {
        // Without a cache the given model passes through unchanged.
        Model result = model;
        if (modelCache != null) {
            // Width and height are ignored; entries are always keyed with 0 by 0.
            result = modelCache.get(model, 0, 0);
            if (result == null) {
                // On a miss the model stores itself, so later equal models reuse this instance.
                modelCache.put(model, 0, 0, model);
                result = model;
            }
        }
        return new ModelStreamFetcher(result);
    }

    /**
     * The default factory for {@link CachedStreamLoader}s.
     */
    public static class Factory implements AdLoaderFactory<Model, InputStream> {
        /**
         * Created once per factory and shared by all loaders it creates.
         */
        private final KeyedPool<Model, Model> modelCache = new KeyedPool<Model, Model>(500);

        @Override
        public ModelLoader<Model, InputStream> createLoader(Context context, ModelLoaderRegistry factories) {
            return new CachedStreamLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

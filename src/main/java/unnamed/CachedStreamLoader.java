/*
 * Glide model loader that turns a GlideUrl into an HttpUrlFetcher. When an equal URL instance is
 * already held in a ModelCache, that instance is used in place of the given one. The factory owns
 * one cache of up to 500 entries and passes it to every loader it creates, so those loaders share
 * cached URL instances.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s for {@link GlideUrl}s, reusing cached model instances.
 */
public class CachedStreamLoader implements ModelLoader<GlideUrl, InputStream> {
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public CachedStreamLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        GlideUrl result = model;
        // Without a cache, the model is fetched as given.
        if (modelCache != null) {
            // Width and height are fixed at 0 for the lookup, so requested sizes never split
            // entries; on a miss the model itself is stored and then used.
            result = modelCache.get(model, 0, 0);
            if (result == null) {
                modelCache.put(model, 0, 0, model);
                result = model;
            }
        }
        return new HttpUrlFetcher(result);
    }

    /**
     * The default factory for {@link CachedStreamLoader}s.
     */
    public static class Factory implements AdLoaderFactory<GlideUrl, InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<GlideUrl, GlideUrl>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> createLoader(Context context, GenericLoaderFactory factories) {
            return new CachedStreamLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

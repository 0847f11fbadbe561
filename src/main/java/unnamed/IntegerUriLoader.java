package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ResourceLoader;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s for Integer models by way of a {@link Uri} loader.
 */
public class IntegerUriLoader extends ResourceLoader<InputStream>
        implements ModelTypeMarker<Integer> {

    /**
     * Resolves Integer models through the given Uri loader.
     */
    public IntegerUriLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    /**
     * The default factory for creating {@link IntegerUriLoader}s that load data
     * from {@link InputStream}s.
     */
    public static class Factory implements AdLoaderFactory<Integer, InputStream> {

        @Override
        public ModelLoader<Integer, InputStream> createLoader(Context context, GenericLoaderFactory factories) {
            // The Uri loader comes from the registry, so a Uri to InputStream factory must be
            // registered first.
            return new IntegerUriLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Uri to InputStream loader: URIs go to UriStreamFetcher, asset paths to AssetStreamFetcher.
 */
public class UriStreamLoader2 extends UriLoader<InputStream> implements ModelTypeMarker<Uri> {


    public UriStreamLoader2(Context context, ModelLoader<Model, InputStream> modelLoader) {
        super(context, modelLoader);
    }


    @Override
    protected LoadData<InputStream> buildFromUri(Context context, Uri uri) {
        return new UriStreamFetcher(context, uri);
    }

    public static class Factory implements AdLoaderFactory<Uri, InputStream> {
        public Factory() {
        }

        @Override
        public ModelLoader<Uri, InputStream> createLoader(Context context, ModelLoaderRegistry glide) {
            // Built over the registry's Model to InputStream loader.
            return new UriStreamLoader2(context, glide.getLoader(Model.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    protected LoadData<InputStream> buildFromPath(Context context, String path) {
        // Uses the application context's AssetManager, so the fetcher keeps no reference to the
        // passed context.
        return new AssetStreamFetcher(context.getApplicationContext().getAssets(), path);
    }
}

/*
 * Glide loader that takes Uri models and yields InputStream data. The UriLoader base receives the
 * GlideUrl loader. Local Uris get a StreamLocalUriFetcher, and asset paths get an
 * AssetStreamFetcher. The Factory builds a new loader from the registry on each createLoader call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class UriStreamLoader2 extends UriLoader<InputStream> implements ModelTypeMarker<Uri> {


    public UriStreamLoader2(Context context, ModelLoader<GlideUrl, InputStream> modelLoader) {
        super(context, modelLoader);
    }


    @Override
    protected DataFetcher<InputStream> buildFromUri(Context context, Uri uri) {
        return new StreamLocalUriFetcher(context, uri);
    }

    public static class Factory implements AdLoaderFactory<Uri, InputStream> {
        public Factory() {
        }

        @Override
        public ModelLoader<Uri, InputStream> createLoader(Context context, GenericLoaderFactory glide) {
            // Built over the registry's GlideUrl to InputStream loader.
            return new UriStreamLoader2(context, glide.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    protected DataFetcher<InputStream> buildFromPath(Context context, String path) {
        // The path is resolved against the application's AssetManager.
        return new AssetStreamFetcher(context.getApplicationContext().getAssets(), path);
    }
}

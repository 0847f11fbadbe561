package unnamed;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.net.URL;

/**
 * Adapts a URL key to a GlideUrl-keyed loader by wrapping each URL in a new GlideUrl; sizes pass through
 * unchanged.
 */
public class UrlModelLoader<T> implements ModelLoader<URL, T> {
    private final ModelLoader<GlideUrl, T> modelLoader;

    public UrlModelLoader(ModelLoader<GlideUrl, T> modelLoader) {
        this.modelLoader = modelLoader;
    }



    @Override
    public DataFetcher<T> getResourceFetcher(URL url, int width, int height) {
        return modelLoader.getResourceFetcher(new GlideUrl(url), width, height);
    }

}

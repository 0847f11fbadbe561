/*
 * Loads URL models as InputStreams by wrapping the registry's GlideUrl-to-InputStream loader in a
 * UrlModelLoader. The nested factory builds one on each createLoader call.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader extends UrlModelLoader<InputStream> {
  public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
    super(urlLoader);
  }

  /**
   * Factory for loading {@link java.io.InputStream}s from {@link java.net.URL}s.
   */
  public static class UrlStreamLoaderFactory implements AdLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> createLoader(Context context, GenericLoaderFactory factories) {
      // URLs are served by the registry's GlideUrl-to-InputStream loader.
      return new UrlStreamLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
    }

    /**
     * The factory holds no state, so teardown has nothing to release.
     */
    @Override
    public void teardown() {

    }
  }
}

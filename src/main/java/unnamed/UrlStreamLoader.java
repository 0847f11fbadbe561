package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader extends UrlModelLoader<InputStream> {
  public UrlStreamLoader(ModelLoader<Model, InputStream> urlLoader) {
    super(urlLoader);
  }

  /**
   * Factory for loading {@link java.io.InputStream}s from {@link java.net.URL}s.
   */
  public static class UrlStreamLoaderFactory implements AdLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> createLoader(Context context, ModelLoaderRegistry factories) {
      // URLs are served by the registry's Model-to-InputStream loader.
      return new UrlStreamLoader(factories.getLoader(Model.class, InputStream.class));
    }

    /**
     * Nothing to release, because the factory keeps no state.
     */
    @Override
    public void teardown() {

    }
  }
}

/*
 * Adapts File models to input streams by wrapping a Uri-to-InputStream loader built from the
 * registered loader factories. The Factory makes a new loader on each createLoader call and holds
 * no resources, so teardown has nothing to release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.InputStream;

/**
 * Loads input streams from Files.
 */
public class FileStreamLoader extends FileModelLoader<InputStream> implements ModelTypeMarker<File> {

  public FileStreamLoader(ModelLoader<Uri, InputStream> loader) {
    super(loader);
  }

  /**
   * Factory for loading {@link InputStream}s from {@link File}s.
   */
  public static class Factory implements AdLoaderFactory<File, InputStream> {

    @Override
    public ModelLoader<File, InputStream> createLoader(Context context, GenericLoaderFactory fetchers) {
      return new FileStreamLoader(fetchers.buildModelLoader(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}

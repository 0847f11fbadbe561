/*
 * A Glide ModelLoader for Uri that chooses a DataFetcher by scheme. The file, content and
 * android.resource schemes go to the subclass builders. http and https go to the wrapped GlideUrl
 * loader, and any other scheme yields null. Local URIs that UriPathParser.isPathUri accepts become
 * a path string for buildFromPath, and the rest go to buildFromUri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

public abstract class UriLoader<T> implements ModelLoader<Uri, T> {
  private final Context context;
  private final ModelLoader<GlideUrl, T> urlLoader;

  public UriLoader(Context context, ModelLoader<GlideUrl, T> urlLoader) {
    this.context = context;
    this.urlLoader = urlLoader;
  }

  @Override
  public final DataFetcher<T> getResourceFetcher(Uri uri, int width, int height) {
    String scheme = uri.getScheme();
    DataFetcher<T> result = null;
    if (isLocalScheme(scheme)) {
      boolean isMediaUri = UriPathParser.isPathUri(uri);
      if (isMediaUri) {
        String id = UriPathParser.toPath(uri);
        result = buildFromPath(context, id);
      } else {
        result = buildFromUri(context, uri);
      }
    } else if (urlLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
      result = urlLoader.getResourceFetcher(new GlideUrl(uri.toString()), width, height);
    }
    return result;
  }

  private static boolean isLocalScheme(String scheme) {
    // Comparisons are case-sensitive and a null scheme matches none.
    return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
  }

  protected abstract DataFetcher<T> buildFromUri(Context context, Uri uri);
  protected abstract DataFetcher<T> buildFromPath(Context context, String id);
}

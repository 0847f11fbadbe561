/*
 * Lets a Glide Uri loader accept string models by turning each string into a Uri and delegating
 * the fetch with the requested width and height.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

public class UriModelLoader<T> implements ModelLoader<String, T> {
    private final ModelLoader<Uri, T> uriLoader;

    public UriModelLoader(ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> getResourceFetcher(String model,int w,int h) {
        // A null or empty model gets no fetcher.
        if (TextUtils.isEmpty(model)) {
            return null;
        }else {
            Uri uri;
            if (model.startsWith("/")) {
                uri = toUri(model);
            } else {
                uri = Uri.parse(model);
                if (uri.getScheme() == null) {
                    uri = toUri(model);
                }
            }
            return this.uriLoader.getResourceFetcher(uri,w,h);
        }
    }

    private static Uri toUri(String path) {
        return Uri.fromFile(new File(path));

    }
}

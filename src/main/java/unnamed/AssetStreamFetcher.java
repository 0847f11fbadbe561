/*
 * Glide fetcher that reads an app asset as a raw InputStream: loadResource opens the path through
 * the AssetManager, and close closes that stream when Glide releases it.
 */
package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {

    public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected InputStream loadResource(AssetManager assetManager, String assetPath) throws IOException {
        return assetManager.open(assetPath);
    }

    @Override
    protected void close(InputStream inputStream) throws IOException {
        inputStream.close();
    }

}

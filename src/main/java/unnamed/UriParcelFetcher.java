/*
 * Glide local-URI fetcher that opens a URI read-only through the ContentResolver and returns its
 * ParcelFileDescriptor, which it closes when Glide releases the data.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A simple data fetcher for {@link ParcelFileDescriptor}s from {@link Uri}s.
 */
public class UriParcelFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    public UriParcelFetcher(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // openAssetFileDescriptor throws FileNotFoundException when the URI cannot be opened, and
        // that exception passes straight to the caller.
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        return assetFileDescriptor.getParcelFileDescriptor();
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }
}

package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A simple data fetcher for {@link ParcelFileDescriptor}s from {@link Uri}s.
 */
public class UriParcelFetcher extends BaseUriFetcher<ParcelFileDescriptor> {
    public UriParcelFetcher(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected ParcelFileDescriptor openData(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        return assetFileDescriptor.getParcelFileDescriptor();
    }

    @Override
    protected void closeData(ParcelFileDescriptor data) throws IOException {
        // Closing the ParcelFileDescriptor frees the file handle opened in openData.
        data.close();
    }
}

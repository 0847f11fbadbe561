/*
 * Disk cache that gzip-compresses everything it writes: it reuses the parent's constructor and
 * location handling and wraps each file output stream in a GZIPOutputStream.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipDiskCache extends DiskCache {


    public GzipDiskCache(Context context, File diskLocation, String cachePrefix, String version) throws IOException {
        super(context, diskLocation, cachePrefix, version);
    }

    @Override
    public OutputStream openOutputStream(File file) throws IOException {
        return new GZIPOutputStream(new FileOutputStream(file));
    }

}

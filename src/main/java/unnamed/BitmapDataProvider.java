/*
 * Supplies Glide with the codecs for GIF drawables. A GifResourceDecoder reads from streams, and a
 * FileToStreamDecoder wraps that same decoder to read files. A GifResourceEncoder writes decoded
 * results, and a StreamEncoder writes source data. The decoder and the resource encoder share the
 * BitmapPool passed to the constructor.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifResourceEncoder;

import java.io.File;
import java.io.InputStream;

public class BitmapDataProvider implements ImageDataProvider<InputStream, GifDrawable> {
    private final GifResourceEncoder bitmapEncoder;
    private final StreamEncoder sourceEncoder;
    private final GifResourceDecoder streamDecoder;
    private final FileToStreamDecoder<GifDrawable> fileDecoder;

    public BitmapDataProvider(Context context, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this.streamDecoder = new GifResourceDecoder(context, bitmapPool);
        // The file decoder delegates to the stream decoder, so files and streams decode the same
        // way.
        this.fileDecoder = new FileToStreamDecoder<>(streamDecoder);
        this.bitmapEncoder = new GifResourceEncoder(bitmapPool);
        this.sourceEncoder = new StreamEncoder();
    }

    @Override
    public com.bumptech.glide.load.ResourceEncoder<GifDrawable> getResourceEncoder() {
        return bitmapEncoder;
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<InputStream, GifDrawable> getModelLoader() {
        return streamDecoder;
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<File, GifDrawable> getFileLoader() {
        return fileDecoder;
    }

    @Override
    public com.bumptech.glide.load.Encoder<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }
}

package unnamed;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class BitmapDataProvider implements ImageDataProvider<InputStream, GifData> {
    private final BitmapEncoder bitmapEncoder;
    private final StreamEncoder sourceEncoder;
    private final StreamBitmapDecoder streamDecoder;
    private final FileBitmapDecoder<GifData> fileDecoder;

    /**
     * The file decoder wraps this stream decoder, so stream and file inputs are decoded by the
     * same object and the same bitmap pool.
     */
    public BitmapDataProvider(Context context, com.bumptech.glide.load.engine.bitmap_recycle.GzdOA bitmapPool) {
        this.streamDecoder = new StreamBitmapDecoder(context, bitmapPool);
        this.fileDecoder = new FileBitmapDecoder<>(streamDecoder);
        this.bitmapEncoder = new BitmapEncoder(bitmapPool);
        this.sourceEncoder = new StreamEncoder();
    }

    @Override
    public com.bumptech.glide.load.nYjfG<GifData> getResourceEncoder() {
        return bitmapEncoder;
    }

    @Override
    public com.bumptech.glide.load.QzZDs<InputStream, GifData> getModelLoader() {
        // The stream decoder also serves as the model loader.
        return streamDecoder;
    }

    @Override
    public com.bumptech.glide.load.QzZDs<File, GifData> getFileLoader() {
        return fileDecoder;
    }

    @Override
    public com.bumptech.glide.load.wuMxW<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }
}

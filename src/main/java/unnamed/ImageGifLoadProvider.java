/*
 * The constructor builds all four parts once from the two given providers. The source decoder is
 * an ImageDecoder that combines the bitmap and GIF decoders. The cache decoder opens a cached File
 * as a stream and passes it through the same ImageDecoder, so cached and source data decode the
 * same way. The resource encoder combines both providers' encoders.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperStreamResourceDecoder;

import java.io.File;
import java.io.InputStream;

/**
 * Merges a bitmap provider and a GIF provider into one that yields GifBitmapWrapper for stream input.
 */
public class ImageGifLoadProvider implements ImageDataProvider<ImageVideoWrapper, GifBitmapWrapper> {

    private final com.bumptech.glide.load.ResourceEncoder<GifBitmapWrapper> encoder;
    private final com.bumptech.glide.load.Encoder<ImageVideoWrapper> sourceEncoder;
    private final com.bumptech.glide.load.ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<File, GifBitmapWrapper> cacheDecoder;

    public ImageGifLoadProvider(ImageDataProvider<ImageVideoWrapper, Bitmap> streamProvider,
                                ImageDataProvider<InputStream, GifDrawable> gifProvider,
                                com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {


        // Each provider's getModelLoader returns a ResourceDecoder, as in this class, so
        // ImageDecoder receives the bitmap decoder and the GIF decoder.
        ImageDecoder imageDecoder = new ImageDecoder(streamProvider.getModelLoader(), gifProvider.getModelLoader(), bitmapPool);
        cacheDecoder = new FileToStreamDecoder<>(new GifBitmapWrapperStreamResourceDecoder(imageDecoder));
        sourceDecoder = imageDecoder;
        encoder = new CombinedImageEncoder(streamProvider.getResourceEncoder(), gifProvider.getResourceEncoder());
        // Source data is encoded only with the bitmap provider's source encoder.
        sourceEncoder = streamProvider.getSourceEncoder();

    }


    @Override
    public com.bumptech.glide.load.ResourceEncoder<GifBitmapWrapper> getResourceEncoder() {
        return encoder;
    }

    /**
     * Under this method name the source decoder is returned.
     */
    @Override
    public com.bumptech.glide.load.ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> getModelLoader() {
        return sourceDecoder;
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<File, GifBitmapWrapper> getFileLoader() {
        return cacheDecoder;
    }

    @Override
    public com.bumptech.glide.load.Encoder<ImageVideoWrapper> getSourceEncoder() {
        return sourceEncoder;
    }
}

package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * Merges a bitmap provider and a GIF provider into one that yields ImageWrapper for stream input.
 */
public class ImageGifLoadProvider implements ImageDataProvider<StreamWithDescriptor, ImageWrapper> {

    private final com.bumptech.glide.load.ResourceEncoder<ImageWrapper> encoder;
    private final com.bumptech.glide.load.Encoder<StreamWithDescriptor> sourceEncoder;
    private final com.bumptech.glide.load.ResourceDecoder<StreamWithDescriptor, ImageWrapper> sourceDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<File, ImageWrapper> cacheDecoder;

    public ImageGifLoadProvider(ImageDataProvider<StreamWithDescriptor, Bitmap> streamProvider,
                                ImageDataProvider<InputStream, GifData> gifProvider,
                                com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {


        // One decoder serves both paths, so data decoded from source and from the disk cache is
        // handled the same way.
        ImageDecoder imageDecoder = new ImageDecoder(streamProvider.getModelLoader(), gifProvider.getModelLoader(), bitmapPool);
        // Cached files are opened as streams and passed to that same decoder.
        cacheDecoder = new FileStreamDecoder<>(new StreamImageDecoder(imageDecoder));
        sourceDecoder = imageDecoder;
        // The result encoder combines the bitmap and GIF encoders of the two providers.
        encoder = new CombinedImageEncoder(streamProvider.getResourceEncoder(), gifProvider.getResourceEncoder());
        // Source data is written with the bitmap provider's encoder only.
        sourceEncoder = streamProvider.getSourceEncoder();

    }


    @Override
    public com.bumptech.glide.load.ResourceEncoder<ImageWrapper> getResourceEncoder() {
        return encoder;
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<StreamWithDescriptor, ImageWrapper> getModelLoader() {
        return sourceDecoder;
    }

    @Override
    public com.bumptech.glide.load.ResourceDecoder<File, ImageWrapper> getFileLoader() {
        return cacheDecoder;
    }

    @Override
    public com.bumptech.glide.load.Encoder<StreamWithDescriptor> getSourceEncoder() {
        return sourceEncoder;
    }
}

/*
 * Decodes an image source by borrowing a pooled 64 KB buffer, wrapping the source stream in a
 * buffered stream and sniffing its header. GIF data goes to the GIF decoder; everything else, and
 * any GIF the GIF decoder cannot decode, goes to the bitmap decoder. decode returns the buffer to
 * the pool in a finally block, so it is released even when a decoder throws. Sources without a
 * stream skip sniffing and go straight to the bitmap decoder.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Produces a GifBitmapWrapper that holds exactly one of a bitmap resource or a multi-frame GIF
 * resource. It returns null when neither decoder yields a result.
 */
public class ImageDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    /**
     * Stateless defaults shared by every instance built with the public constructor; the
     * package-private constructor accepts replacements.
     */
    private static final HeaderParserWrapper defaultHeaderParser = new HeaderParserWrapper();
    private static final BufferedStreamFactory defaultStreamFactory = new BufferedStreamFactory();
    private final HeaderParserWrapper headerParser;
    private final BitmapPool bitmapPool;
    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
    private final BufferedStreamFactory streamFactory;

    /**
     * Built on the first getId call from both decoder ids and reused afterwards; e.g. ids "gif"
     * and "bmp" give "gifbmp".
     */
    private String id;

    public ImageDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, defaultHeaderParser, defaultStreamFactory);
    }

    ImageDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool,
            HeaderParserWrapper headerParser, BufferedStreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.headerParser = headerParser;
        this.streamFactory = streamFactory;
    }

    private GifBitmapWrapper decodeGifWithBuffer(ImageVideoWrapper source, int width, int height, byte[] buffer)
            throws IOException {
        InputStream bis = streamFactory.wrap(source.getStream(), buffer);
        // Marking before the header parser reads lets reset rewind to the start, so the chosen
        // decoder sees the whole stream; the header must be read within the 2048-byte mark limit.
        bis.mark(2048);
        ImageHeaderParser.ImageType type = headerParser.getImageType(bis);
        bis.reset();
        GifBitmapWrapper imageWrapper = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            imageWrapper = decodeGifStream(bis, width, height);
        }
        // Reached for non-GIF types and also when the GIF decoder returned null, so a GIF that
        // cannot be decoded as a GIF still gets a bitmap attempt.
        if (imageWrapper == null) {
            // Rewraps the buffered, rewound stream with the original file descriptor, because
            // bytes of the raw stream have already been pulled into the buffer.
            ImageVideoWrapper newStream = new ImageVideoWrapper(bis, source.getFileDescriptor());
            imageWrapper = decodeBitmap(newStream, width, height);
        }
        return imageWrapper;
    }

    @Override
    public String getId() {
        if (id == null) {
            id = gifDecoder.getId() + bitmapDecoder.getId();
        }
        return id;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int outWidth, int outHeight)
            throws IOException {
        ByteArrayPool pool = ByteArrayPool.getInstance();
        byte[] buffer = pool.getBytes();
        GifBitmapWrapper wrapper;
        try {
            wrapper = decodeWithBuffer(source, outWidth, outHeight, buffer);
        } finally {
            pool.putBytes(buffer);
        }
        return wrapper != null ? new GifDrawableResource(wrapper) : null;
    }

    private GifBitmapWrapper decodeWithBuffer(ImageVideoWrapper source, int width, int height,
            byte[] buffer) throws IOException {
        // Without a stream there is nothing to sniff, so the bitmap decoder gets the source
        // unchanged.
        if (source.getStream() != null) {
            return decodeGifWithBuffer(source, width, height, buffer);
        } else {
            return decodeBitmap(source, width, height);
        }
    }

    private GifBitmapWrapper decodeBitmap(ImageVideoWrapper source, int width, int height)
            throws IOException {
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
        return bitmapResource != null ? new GifBitmapWrapper(bitmapResource, null) : null;
    }

    private GifBitmapWrapper decodeGifStream(InputStream source, int width, int height)
            throws IOException {
        GifBitmapWrapper result = null;
        Resource<GifDrawable> gifResource = gifDecoder.decode(source, width, height);
        if (gifResource != null) {
            GifDrawable gifData = gifResource.get();
            // A GIF with one frame is returned as a plain bitmap resource of its first frame,
            // backed by the bitmap pool; only multi-frame GIFs stay animated.
            if (gifData.getFrameCount() > 1) {
                result = new GifBitmapWrapper(null, gifResource);
            } else {
                BitmapResource bitmapResource = new BitmapResource(gifData.getFirstFrame(), bitmapPool);
                result = new GifBitmapWrapper(bitmapResource, null);
            }
        }
        return result;
    }

    /*internal*/
    static class HeaderParserWrapper {
        /**
         * Creates a fresh parser per call because each parser reads from the stream passed in.
         */
        public ImageHeaderParser.ImageType getImageType(InputStream is) throws IOException {
            return new ImageHeaderParser(is).getType();
        }
    }

    /*internal*/
    static class BufferedStreamFactory {
        public InputStream wrap(InputStream is, byte[] buffer) {
            return new RecyclableBufferedInputStream(is, buffer);
        }
    }
}

/*
 * Adapts the wrapper produced by a combined gif/bitmap decode into the single drawable resource
 * type that later stages expect. The only real conversion is delegated to the bitmap transcoder
 * injected through the constructor.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

/**
 * Uses the bitmap transcoder when the wrapper holds a bitmap; otherwise the gif resource is passed
 * through unchanged. Both branches are cast unchecked to the GlideDrawable resource type.
 */
public class GifBitmapTranscoder implements ResourceTranscoder<GifBitmapWrapper, GlideDrawable> {
    private final ResourceTranscoder<Bitmap, com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable> bitmapTranscoder;

    public GifBitmapTranscoder(ResourceTranscoder<Bitmap, com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable> transcoder) {
        this.bitmapTranscoder = transcoder;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<GlideDrawable> transcode(com.bumptech.glide.load.engine.Resource<GifBitmapWrapper> toTranscode) {
        GifBitmapWrapper gifBitmap = toTranscode.get();
        // A null bitmap resource is what selects the gif branch below.
        com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = gifBitmap.getBitmapResource();

        return bitmapResource != null
                ? (com.bumptech.glide.load.engine.Resource<GlideDrawable>) (com.bumptech.glide.load.engine.Resource) bitmapTranscoder.transcode(bitmapResource)
                : (com.bumptech.glide.load.engine.Resource<GlideDrawable>) (com.bumptech.glide.load.engine.Resource) gifBitmap.getGifResource();
    }

    @Override
    public String getId() {
        // A fixed id: it does not change with the bitmap transcoder that is passed in.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}

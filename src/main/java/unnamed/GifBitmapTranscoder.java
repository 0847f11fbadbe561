package unnamed;

import android.graphics.Bitmap;

/**
 * Uses the bitmap transcoder when the wrapper holds a bitmap; otherwise the gif resource is passed
 * through unchanged. Both branches are cast unchecked to the AnimatedDrawableBase resource type.
 */
public class GifBitmapTranscoder implements ResourceTranscoder<ImageWrapper, AnimatedDrawableBase> {
    private final ResourceTranscoder<Bitmap, com.bumptech.glide.load.resource.bitmap.JVaCG> bitmapTranscoder;

    public GifBitmapTranscoder(ResourceTranscoder<Bitmap, com.bumptech.glide.load.resource.bitmap.JVaCG> transcoder) {
        this.bitmapTranscoder = transcoder;
    }

    @Override
    public com.bumptech.glide.load.engine.CeabZ<AnimatedDrawableBase> transcode(com.bumptech.glide.load.engine.CeabZ<ImageWrapper> toTranscode) {
        ImageWrapper gifBitmap = toTranscode.get();
        com.bumptech.glide.load.engine.CeabZ<Bitmap> bitmapResource = gifBitmap.getBitmapResource();

        return bitmapResource != null
                ? (com.bumptech.glide.load.engine.CeabZ<AnimatedDrawableBase>) (com.bumptech.glide.load.engine.CeabZ) bitmapTranscoder.transcode(bitmapResource)
                : (com.bumptech.glide.load.engine.CeabZ<AnimatedDrawableBase>) (com.bumptech.glide.load.engine.CeabZ) gifBitmap.getGifResource();
    }

    @Override
    public String getId() {
        // Fixed id, independent of the wrapped bitmap transcoder.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}

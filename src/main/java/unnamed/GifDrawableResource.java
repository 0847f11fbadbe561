package unnamed;

import android.graphics.Bitmap;

/**
 * Glide resource over an ImageWrapper; size and recycling are delegated to the wrapped bitmap and
 * GIF resources.
 */
public class GifDrawableResource implements com.bumptech.glide.load.engine.Resource<ImageWrapper> {
    private final ImageWrapper drawable;

    public GifDrawableResource(ImageWrapper drawable) {
        // Null is rejected here, so get() never returns null.
        if (drawable == null) {
            throw new NullPointerException("Data must not be null");
        } else {
            this.drawable = drawable;
        }
    }

    @Override
    public int getSize() {
        return this.drawable.getSize();
    }

    @Override
    public void recycle() {
        // Either part may be absent; each one present is recycled on its own.
        com.bumptech.glide.load.engine.Resource<Bitmap> staticResource = this.drawable.getBitmapResource();
        if (null != staticResource) {
            staticResource.recycle();
        }
        com.bumptech.glide.load.engine.Resource<GifData> gifRes = this.drawable.getGifResource();
        if (gifRes != null) {
            gifRes.recycle();
        }
    }

    @Override
    public ImageWrapper get() {
        return drawable;
    }
}

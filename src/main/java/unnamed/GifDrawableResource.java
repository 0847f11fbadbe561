/*
 * Rejects a null wrapper at construction, so the later calls need no null check. get returns the
 * same wrapper every time.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

/**
 * Glide resource over a GifBitmapWrapper; size and recycling are delegated to the wrapped bitmap and
 * GIF resources.
 */
public class GifDrawableResource implements com.bumptech.glide.load.engine.Resource<GifBitmapWrapper> {
    private final GifBitmapWrapper drawable;

    public GifDrawableResource(GifBitmapWrapper drawable) {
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
        com.bumptech.glide.load.engine.Resource<Bitmap> staticResource = this.drawable.getBitmapResource();
        if (null != staticResource) {
            staticResource.recycle();
        }
        com.bumptech.glide.load.engine.Resource<GifDrawable> gifRes = this.drawable.getGifResource();
        if (gifRes != null) {
            gifRes.recycle();
        }
    }

    @Override
    public GifBitmapWrapper get() {
        return drawable;
    }
}

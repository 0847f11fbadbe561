/*
 * Glide decoder that takes the next frame from a GifDecoder and wraps it in a BitmapResource tied
 * to the pool, so releasing the resource can return the bitmap to that pool. Width and height are
 * ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

class GifFrameBitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public GifFrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        return BitmapResource.obtain(source.getNextFrame(), this.bitmapPool);
    }

    @Override
    public String getId() {
        // Fixed id, identical for every instance, because the decoder has no settings that change
        // its output.
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }
}

package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import unnamed.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

class GifFrameBitmapDecoder implements ResourceDecoder<GifFrameSource, Bitmap> {
    private final BitmapPool bitmapPool;

    public GifFrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifFrameSource source, int width, int height) {
        return BitmapResource.obtain(source.getDecoder(), this.bitmapPool);
    }

    @Override
    public String getId() {
        // A fixed id string, the same for every instance.
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }
}

package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A bitmap transformation class that can proxy other bitmap transformations to allow easily applying
 * bitmap transformations to gif frames.
 */
public class BitmapFrameTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> bitmapTransformation;
    private final BitmapPool bitmapPool;

    public BitmapFrameTransformation(Transformation<Bitmap> bitmapTransformation,
            BitmapPool bitmapPool) {
        this.bitmapTransformation = bitmapTransformation;
        this.bitmapPool = bitmapPool;
    }

    /**
     * The id comes from the wrapped transformation, so cache keys match it.
     */
    @Override
    public String getId() {
        return bitmapTransformation.getId();
    }

    /**
     * Only the first frame is transformed. The result is stored on the GifDrawable, and the same
     * resource is returned.
     */
    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifData = resource.get();
        Bitmap firstFrame = resource.get().getFirstFrame();
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, outWidth, outHeight);

        // Recycled only when the transformation returned a new resource. If it returned the input,
        // that bitmap is still in use.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }

        Bitmap transformedBitmap = transformed.get();
        gifData.setFrameTransformation(bitmapTransformation, transformedBitmap);
        return resource;
    }
}

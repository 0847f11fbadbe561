/*
 * Applies a Glide bitmap transformation to a GifBitmapWrapper resource, which holds either a still
 * bitmap or a GIF. The still bitmap is transformed when there is one; otherwise the GIF frames go
 * through the second transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

public class DrawableTransformation implements Transformation<GifBitmapWrapper> {
  private final Transformation<Bitmap> bitmapTransformation;
  private final Transformation<GifDrawable> gifTransformation;

  public DrawableTransformation(BitmapPool bitmapPool, Transformation<Bitmap> bitmapTransformation) {
     // Builds the GIF transformation from the same bitmap transformation and pool, so still images
     // and GIF frames are changed the same way.
     this(bitmapTransformation, new BitmapFrameTransformation(bitmapTransformation, bitmapPool));
  }

  DrawableTransformation(Transformation<Bitmap> bitmapTransformation, Transformation<GifDrawable> gifTransformation) {
     this.bitmapTransformation = bitmapTransformation;
     this.gifTransformation = gifTransformation;
  }

  @Override
  public String getId() {
     // The id comes only from the bitmap transformation, so the GIF transformation adds nothing to
     // the cache key.
     return this.bitmapTransformation.getId();
  }

  @Override
  public Resource<GifBitmapWrapper> transform(Resource<GifBitmapWrapper> resource, int outWidth, int outHeight) {
     Resource<Bitmap> bitmapResourceToTransform = resource.get().getBitmapResource();
     Resource<GifDrawable> gifResourceToTransform = resource.get().getGifResource();
     // The bitmap branch wins whenever it can run: if the wrapper holds both a bitmap and a GIF,
     // only the bitmap is transformed and the method returns here. It falls through to the GIF
     // branch only when there is no bitmap or no bitmap transformation.
     if (bitmapResourceToTransform != null && this.bitmapTransformation != null) {
        Resource<Bitmap> transformed = this.bitmapTransformation.transform(bitmapResourceToTransform, outWidth, outHeight);
        // An equal result means the transformation changed nothing, so the original resource is
        // returned without a new wrapper.
        if (!bitmapResourceToTransform.equals(transformed)) {
           GifBitmapWrapper wrapper = new GifBitmapWrapper(transformed, resource.get().getGifResource());
           return new GifDrawableResource(wrapper);
        }
        return resource;
     }

    if (gifResourceToTransform != null && this.gifTransformation != null) {
      Resource<GifDrawable> transformed = this.gifTransformation.transform(gifResourceToTransform, outWidth, outHeight);
      // When the GIF result is unchanged, the loop leaves resource as it was and the original is
      // returned.
      if (!gifResourceToTransform.equals(transformed)) {
        GifBitmapWrapper wrapper = new GifBitmapWrapper(resource.get().getBitmapResource(), transformed);
        resource = new GifDrawableResource(wrapper);
      }
    }

     return resource;
  }
}

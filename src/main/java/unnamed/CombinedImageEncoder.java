/*
 * Encodes a Glide GifBitmapWrapper by handing it to a bitmap encoder when the wrapper holds a
 * bitmap, and to a GIF encoder otherwise.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.OutputStream;

public class CombinedImageEncoder implements ResourceEncoder<GifBitmapWrapper> {
    private final ResourceEncoder<Bitmap> imageEncoder;
    private final ResourceEncoder<GifDrawable> gifEncoder;
    private String cachedId;

    public CombinedImageEncoder(ResourceEncoder<Bitmap> imageEncoder, ResourceEncoder<GifDrawable> gifEncoder) {
        this.imageEncoder = imageEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public String getId() {
        if (cachedId == null) {
            // The id joins the two encoder ids with the bitmap id first, so ids "A" and "B" give
            // "AB"; it is built once and then reused.
            cachedId = imageEncoder.getId() + gifEncoder.getId();
        }
        return cachedId;
    }

    @Override
    public boolean encode(Resource<GifBitmapWrapper> image, OutputStream os) {
        GifBitmapWrapper wrapper = image.get();
        Resource<Bitmap> bitmapResource = wrapper.getBitmapResource();
        boolean result;
        // A present bitmap resource takes precedence, and the GIF resource is encoded only when it
        // is null; the chosen encoder's result is returned as is.
        if (bitmapResource != null) {
            result = imageEncoder.encode(bitmapResource, os);
        } else {
            result = gifEncoder.encode(wrapper.getGifResource(), os);
        }
        return result;
    }
}

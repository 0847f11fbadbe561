/*
 * Wraps a GifDrawable as a cacheable resource. Its size is the encoded GIF bytes plus the first
 * frame's bitmap bytes, and recycle stops the animation before freeing it.
 */
package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class DownloadTask extends DrawableResource<GifDrawable> {

    public DownloadTask(GifDrawable wrapper) {
        super(wrapper);
    }

    @Override
    public int getSize() {
        return drawable.getData().length + GraphicsUtil.getBitmapByteSize(drawable.getFirstFrame());
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.recycle();
    }
}

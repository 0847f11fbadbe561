/*
 * Lets Glide's GIF decoder take and return frame bitmaps through a BitmapPool, so bitmaps are
 * reused across frames.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;

class BitmapPoolRecycler implements GifDecoder.BitmapProvider {

  private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

  public BitmapPoolRecycler(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
    this.pool = pool;
  }

  @Override
  public Bitmap obtain(int width, int height, Bitmap.Config config) {
    // getDirty may hand back a reused bitmap whose old pixels are not cleared, so the decoder must
    // overwrite every pixel.
    return pool.getDirty(width, height, config);
  }

  // bitmaps the pool does not accept are recycled right away
  @Override public void release(Bitmap bitmap) {
    if (!pool.put(bitmap)) {
      bitmap.recycle();
    }
  }
}

package unnamed;

import android.graphics.Bitmap;

class BitmapPoolRecycler implements BitmapPool.BitmapRecycler {

  private final com.bumptech.glide.load.engine.bitmap_recycle.GzdOA pool;

  public BitmapPoolRecycler(com.bumptech.glide.load.engine.bitmap_recycle.GzdOA pool) {
    this.pool = pool;
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return pool.jhRkW(width, height, config);
  }

  // bitmaps the pool does not accept are recycled right away
  @Override public void put(Bitmap bitmap) {
    // Bitmaps the pool refuses are recycled at once and must not be used again.
    if (!pool.wuMxW(bitmap)) {
      bitmap.recycle();
    }
  }
}

/*
 * Glide disk LRU cache factory with its directory inside the app cache dir. The default is
 * "image_manager_disk_cache" at 250 * 1024 * 1024 = 262,144,000 bytes.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class ImageManagerDiskCacheFactory extends DiskLruCacheFactory {
  public ImageManagerDiskCacheFactory(final Context context) {
    this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
  }

  public ImageManagerDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
    super(new DiskLruCacheFactory.CacheDirectoryGetter() {
      @Override
      public File getCacheDirectory() {
        File cacheDirectory = context.getCacheDir();
        if (cacheDirectory == null) {
          return null;
        }
        if (diskCacheName != null) {
          return new File(cacheDirectory, diskCacheName);
        }
        return cacheDirectory;
      }
    }, diskCacheSize);
  }
}

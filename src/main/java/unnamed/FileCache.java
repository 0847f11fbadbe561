package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * An interface for caching and retrieving files based on a {@link com.bumptech.glide.load.Key}.
 */
public interface FileCache {
  /** An interface for creating a cache. */
  interface DiskCacheFactory {
    /**
     * Builds the cache that this factory describes.
     */
    FileCache create();
  }

  /** An interface to write data to a file in the cache.*/
  interface DiskCacheWriter {
    /**
     * Writes data to the given file.
     */
    boolean write(File file);
  }

  /**
   * Gets the cached file for a key.
   */
  File get(Key key);

  /**
   * Adds a file to the cache.
   */
  void put(Key key, DiskCacheWriter writer);

  /**
   * Deletes an entry from the cache.
   */
  void delete(Key key);
}

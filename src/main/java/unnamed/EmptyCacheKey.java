package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A {@link com.bumptech.glide.load.Key} implementation that adds no data to the key and does no real hashing.
 */
public final class EmptyCacheKey implements com.bumptech.glide.load.Key {
  /**
   * A single stateless instance is enough because there is no data to add.
   */
  private static final EmptyCacheKey INSTANCE = new EmptyCacheKey();

  private EmptyCacheKey() {}

  public static EmptyCacheKey getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {}
}

/*
 * Turns a Glide Key into a hex string of its SHA-256 digest, fed by updateDiskCacheKey. Results
 * are remembered in an LruCache so repeat keys skip hashing. The lock covers only the cache get
 * and put, so two threads missing on one key may both hash it and store the same value.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class CacheKeyGenerator {
  private final LruCache<Key, String> keyCache =
      new LruCache<Key, String>(1000);

  public String getKey(Key key) {
    String safeKey;
    synchronized (keyCache) {
      safeKey = keyCache.get(key);
    }
    if (safeKey == null) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(messageDigest);
        safeKey = GraphicsUtil.toHexString(messageDigest.digest());
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      synchronized (keyCache) {
        keyCache.put(key, safeKey);
      }
    }
    return safeKey;
  }
}

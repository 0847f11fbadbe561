/*
 * Key-value store backed by a private SharedPreferences file of the given name, saving every value
 * as its String.valueOf text.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

final class SharedPrefsStore implements KeyValueStore {
  
  private final SharedPreferences prefs;
  
  SharedPrefsStore(Context context, String name) {
    prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
  
  @Override public <T> boolean put(String key, T value) {
    Logger.debug("key", key);
    // commit writes synchronously and returns whether it succeeded; a null value is stored as the
    // string "null".
    return edit().putString(key, String.valueOf(value)).commit();
  }
  
  @Override public boolean remove2(String key) {
    return edit().remove(key).commit();
  }
  
  @Override public <T> T get(String key) {
    // The stored String is cast to T unchecked, so a caller expecting another type fails with
    // ClassCastException where it uses the value.
    return (T) prefs.getString(key, null);
  }
  
  private SharedPreferences.Editor edit() {
    return prefs.edit();
  }
}

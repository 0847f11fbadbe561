/*
 * Source of header name/value pairs; EMPTY always supplies an empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeaderProvider {
  HeaderProvider EMPTY = new HeaderProvider() {
    @Override
    public Map<String, String> getHeaders() {
      return Collections.emptyMap();
    }
  };

  Map<String, String> getHeaders();
}

/*
 * rollFileOver returns a boolean and may throw IOException; the other method cancels a time-based
 * rollover.
 */
package unnamed;

import java.io.IOException;

public interface FileRolloverPolicy {
  boolean rollFileOver() throws IOException;
  void cancelTimeBasedFileRollOver();
}
